// Stand-in for the script engine (a host program, not served by any registry): turns a type id into a UI module and its view.
package core.interfaces;

import core.object.DoUIModule;

public interface DoIUIModuleGroup {
	DoUIModule createUIModule(String typeID) throws Exception;
	DoIUIModuleView createUIModuleView(DoUIModule uiModule) throws Exception;
}
