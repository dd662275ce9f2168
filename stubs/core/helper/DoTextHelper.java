// Stand-in for the script engine (a host program, not served by any registry): text helpers.
package core.helper;

public class DoTextHelper {
	/** The integer in the text, the default when there is none. */
	public static int strToInt(String text, int def) {
		try {
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return def;
		}
	}
}
