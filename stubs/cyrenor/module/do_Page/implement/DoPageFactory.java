// Stand-in for the script engine (a host program, not served by any registry): makes the page object of a page activity.
package cyrenor.module.do_Page.implement;

import core.interfaces.DoIPage;
import core.interfaces.DoIPageFactory;
import core.interfaces.DoIPageView;
import core.interfaces.DoIScriptEngine;

public class DoPageFactory implements DoIPageFactory {
	public DoIPage createPage(DoIPageView pageView, DoIScriptEngine scriptEngine, int designScreenWidth, int designScreenHeight) {
		DoIPage page = new do_Page_Model(pageView, scriptEngine, designScreenWidth, designScreenHeight);
		pageView.setPageModel(page);
		return page;
	}
}
