// Stand-in for the script engine (a host program, not served by any registry): turns a type id into a singleton module.
package core.interfaces;

import core.object.DoSingletonModule;

public interface DoISingletonModuleGroup {
	DoSingletonModule createSingletonModule(DoIScriptEngine parent, String typeID) throws Exception;
}
