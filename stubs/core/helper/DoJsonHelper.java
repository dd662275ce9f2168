// Stand-in for the script engine (a host program, not served by any registry): JSON helpers (a missing key gives the default).
package core.helper;

import org.json.JSONObject;

public class DoJsonHelper {
	public static String getString(JSONObject json, String key, String def) {
		return json == null || json.isNull(key) ? def : json.optString(key, def);
	}

	public static int getInt(JSONObject json, String key, int def) {
		return json == null ? def : json.optInt(key, def);
	}

	public static boolean getBoolean(JSONObject json, String key, boolean def) {
		return json == null ? def : json.optBoolean(key, def);
	}

	public static JSONObject getJSONObject(JSONObject json, String key) {
		return json == null ? null : json.optJSONObject(key);
	}

	/** The value as text, the default for null. */
	public static String getText(Object value, String def) {
		return value == null || value == JSONObject.NULL ? def : value.toString();
	}
}
