// Stand-in for the script engine (a host program, not served by any registry): its JavaScript service; the stand-in runs no scripts, so nothing to set up.
package doscriptenginejavascript;

public class DoServiceJavascript {
	public static void init() {
	}
}
