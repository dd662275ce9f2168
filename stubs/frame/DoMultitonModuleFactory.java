// Stand-in for the script engine (a host program, not served by any registry): makes multiton modules through the registered group and finds them by address.
package frame;

import core.interfaces.DoIMultitonModuleGroup;
import core.object.DoMultitonModule;

import java.util.HashMap;
import java.util.Map;

public class DoMultitonModuleFactory {
	private DoIMultitonModuleGroup group;
	private final Map<String, DoMultitonModule> modules = new HashMap<>();

	public void registGroup(DoIMultitonModuleGroup group) { this.group = group; }

	/** A new module of this type, known afterwards by its unique key; null for a type the group does not know. */
	public DoMultitonModule createMultitonModule(String typeID) throws Exception {
		DoMultitonModule module = group.createMultitonModule(typeID);
		if (module != null) {
			module.setTypeID(typeID);
			modules.put(module.getUniqueKey(), module);
		}
		return module;
	}

	public DoMultitonModule getMultitonModuleByAddress(String address) { return modules.get(address); }
}
