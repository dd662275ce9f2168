// Stand-in for the script engine (a host program, not served by any registry): its HTML service; the stand-in has nothing to set up.
package doscriptenginehtml;

public class DoServiceHtml {
	public static void init() {
	}
}
