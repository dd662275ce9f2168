// Stand-in for the script engine (a host program, not served by any registry): makes the page object of a page activity.
package core.interfaces;

public interface DoIPageFactory {
	DoIPage createPage(DoIPageView pageView, DoIScriptEngine scriptEngine, int designScreenWidth, int designScreenHeight);
}
