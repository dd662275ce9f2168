/*
 * Reads the address list from a JSON array string in private preferences, and saveData rewrites it
 * with the new entry first. Each write rebuilds the list through getData and stores it with a
 * synchronous commit.
 */
package com.gartevia.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The designer address history, newest first, kept as a JSON array in SharedPreferences.
 */
public class MyUtils {

	private static final String PREFS = "doDebugger_preferences";
	private static final String KEY = "ipList";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static List<String> getData(Context context) {
		List<String> list = new ArrayList<String>();
		try {
			// A missing key parses as "[]"; malformed JSON is logged and yields an empty list.
			JSONArray array = new JSONArray(prefs(context).getString(KEY, "[]"));
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/** Puts the address at the top of the history; an address already there moves up. */
	public static void saveData(Context context, String ip) {
		List<String> list = getData(context);
		// Removes the first equal entry, so with [a, b] saving b gives [b, a] and an address is
		// never listed twice by this method.
		list.remove(ip);
		list.add(0, ip);
		prefs(context).edit().putString(KEY, new JSONArray(list).toString()).commit();
	}

	public static void clearData(Context context) {
		prefs(context).edit().remove(KEY).commit();
	}
}
