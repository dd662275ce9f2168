// Stand-in for the script engine (a host program, not served by any registry): turns a type id into a multiton module.
package core.interfaces;

import core.object.DoMultitonModule;

public interface DoIMultitonModuleGroup {
	DoMultitonModule createMultitonModule(String typeID) throws Exception;
}
