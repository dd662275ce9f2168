// Stand-in for the script engine (a host program, not served by any registry): one module per type id, made through the registered group.
package frame;

import core.interfaces.DoIScriptEngine;
import core.interfaces.DoISingletonModuleGroup;
import core.object.DoSingletonModule;

import java.util.HashMap;
import java.util.Map;

public class DoSingletonModuleFactory {
	private DoISingletonModuleGroup group;
	private final Map<String, DoSingletonModule> modules = new HashMap<>();

	public void registGroup(DoISingletonModuleGroup group) { this.group = group; }

	/** The module of this type, made on first use; null for a type the group does not know. */
	public DoSingletonModule getSingletonModuleByID(DoIScriptEngine scriptEngine, String typeID) throws Exception {
		DoSingletonModule module = modules.get(typeID);
		if (module == null) {
			module = group.createSingletonModule(scriptEngine, typeID);
			if (module == null) return null;
			module.setTypeID(typeID);
			modules.put(typeID, module);
		}
		return module;
	}
}
