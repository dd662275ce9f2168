package com.gartevia.util;

import android.content.Context;

import core.helper.DoIOHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * Compares the modules an app package depends on with the modules this debugger was built with.
 * Both lists are JSON arrays of {"id": typeID, "version": version}: the package's is the file
 * given to parse, the debugger's is the asset app-dependency-modules.json (none: nothing matches).
 * Each map is typeID -> the package's version.
 */
public class JsonParse {

	public static final Map<String, String> totalVersionMap = new HashMap<String, String>();
	public static final Map<String, String> sameVersionMap = new HashMap<String, String>();
	public static final Map<String, String> noSameVersionMap = new HashMap<String, String>();

	private static final JsonParse instance = new JsonParse();

	public static JsonParse getInstance() {
		return instance;
	}

	public void parse(Context context, String path) throws Exception {
		totalVersionMap.clear();
		sameVersionMap.clear();
		noSameVersionMap.clear();
		Map<String, String> local = new HashMap<String, String>();
		try (InputStream in = context.getAssets().open("app-dependency-modules.json")) {
			local = read(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		} catch (java.io.IOException e) {
			// no asset: the debugger lists no module versions
		}
		totalVersionMap.putAll(read(DoIOHelper.readUTF8File(path)));
		for (Map.Entry<String, String> e : totalVersionMap.entrySet()) {
			if (e.getValue().equals(local.get(e.getKey()))) {
				sameVersionMap.put(e.getKey(), e.getValue());
			} else {
				noSameVersionMap.put(e.getKey(), e.getValue());
			}
		}
	}

	private static Map<String, String> read(String text) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		JSONArray array = new JSONArray(text);
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			map.put(item.getString("id"), item.getString("version"));
		}
		return map;
	}
}
