// Stand-in for UMeng's analytics agent (not served by any registry; its report servers cannot be had): keeps its
// settings and records, in order, every page, session and event it is given ("kind name [attributes] [value]").
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL }

    public enum EScenarioType { E_UM_NORMAL }

    public static final List<String> records = Collections.synchronizedList(new ArrayList<>());
    public static PageMode pageMode;
    public static EScenarioType scenarioType;
    public static boolean catchUncaughtExceptions = true;

    public static void setPageCollectionMode(PageMode m) { pageMode = m; }
    public static void setScenarioType(Context c, EScenarioType t) { scenarioType = t; }
    public static void setCatchUncaughtExceptions(boolean b) { catchUncaughtExceptions = b; }
    public static void onPageStart(String page) { records.add("pageStart " + page); }
    public static void onPageEnd(String page) { records.add("pageEnd " + page); }
    public static void onResume(Context c) { records.add("resume " + c.getClass().getName()); }
    public static void onPause(Context c) { records.add("pause " + c.getClass().getName()); }
    public static void onEvent(Context c, String id) { records.add("event " + id); }
    public static void onEvent(Context c, String id, Map<String, String> attrs) { records.add("event " + id + " " + new TreeMap<>(attrs)); }
    public static void onEventValue(Context c, String id, Map<String, String> attrs, int value) {
        records.add("eventValue " + id + " " + new TreeMap<>(attrs) + " " + value);
    }
}
