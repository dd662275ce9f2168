// Stand-in for UMeng's analytics agent (not served by any registry; its report servers cannot be had): keeps its
// settings and records, in order, every page, session and event it is given (records, readable).
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL }

    public enum EScenarioType { E_UM_NORMAL }

    // kind: pageStart, pageEnd, resume, pause, event, eventValue; name: page, event id or context class
    public static class Record {
        public final String kind, name;
        public final Map<String, String> attributes;
        public final int value;

        Record(String kind, String name, Map<String, String> attributes, int value) {
            this.kind = kind;
            this.name = name;
            this.attributes = attributes;
            this.value = value;
        }
    }

    public static final List<Record> records = Collections.synchronizedList(new ArrayList<>());
    public static PageMode pageMode;
    public static EScenarioType scenarioType;
    public static boolean catchUncaughtExceptions = true;

    public static void setPageCollectionMode(PageMode m) { pageMode = m; }
    public static void setScenarioType(Context c, EScenarioType t) { scenarioType = t; }
    public static void setCatchUncaughtExceptions(boolean b) { catchUncaughtExceptions = b; }
    public static void onPageStart(String page) { add("pageStart", page, null, 0); }
    public static void onPageEnd(String page) { add("pageEnd", page, null, 0); }
    public static void onResume(Context c) { add("resume", c.getClass().getName(), null, 0); }
    public static void onPause(Context c) { add("pause", c.getClass().getName(), null, 0); }
    public static void onEvent(Context c, String id) { add("event", id, null, 0); }
    public static void onEvent(Context c, String id, Map<String, String> attrs) { add("event", id, attrs, 0); }
    public static void onEventValue(Context c, String id, Map<String, String> attrs, int value) { add("eventValue", id, attrs, value); }

    private static void add(String kind, String name, Map<String, String> attrs, int value) {
        records.add(new Record(kind, name, attrs == null ? null : Collections.unmodifiableMap(new HashMap<>(attrs)), value));
    }
}
