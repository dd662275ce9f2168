/*
 * Reads the bundled dependency list from assets and the package's list from path. It fills
 * totalVersionMap with the package's entries and splits them into sameVersionMap and
 * noSameVersionMap by exact version match. The three maps are static and shared, and each parse
 * call clears and refills them.
 */
package com.gartevia.util;

import android.content.Context;

import core.helper.DoIOHelper;

import org.json.JSONArray;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * The modules an app package depends on (a JSON array of {"id", "version"}), typeID -> version, split by whether
 * the debugger's own list (the asset app-dependency-modules.json, same form; none: nothing matches) has that version.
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
		Map<String, String> local = new HashMap<String, String>();
		try (InputStream in = context.getAssets().open("app-dependency-modules.json")) {
			// The \A delimiter makes next() return the whole stream as one token.
			read(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), local);
		} catch (java.io.IOException e) {
			// no asset
		}
		// Cleared only after the asset is read, so a JSON error in the asset escapes parse and
		// leaves the previous results untouched.
		totalVersionMap.clear();
		sameVersionMap.clear();
		noSameVersionMap.clear();
		// A failure here propagates with the maps cleared or only partly filled.
		read(DoIOHelper.readUTF8File(path), totalVersionMap);
		// Versions must match exactly: package "1.2" against local "1.2.0" goes to
		// noSameVersionMap, as does any ID absent locally.
		for (Map.Entry<String, String> e : totalVersionMap.entrySet()) {
			(e.getValue().equals(local.get(e.getKey())) ? sameVersionMap : noSameVersionMap).put(e.getKey(), e.getValue());
		}
	}

	private static void read(String text, Map<String, String> map) throws Exception {
		JSONArray array = new JSONArray(text);
		for (int i = 0; i < array.length(); i++) {
			// A repeated id keeps the version of its last entry; an element without id or version
			// throws.
			map.put(array.getJSONObject(i).getString("id"), array.getJSONObject(i).getString("version"));
		}
	}
}
