// Stand-in for the script engine (a host program, not served by any registry): the base of every module: type id, unique key, events, methods.
package core.object;

import core.interfaces.DoIScriptEngine;

import java.util.UUID;

import org.json.JSONObject;

public abstract class DoModule {
	private final String uniqueKey = UUID.randomUUID().toString();
	private final DoEventCenter eventCenter = new DoEventCenter();
	private String typeID;

	public String getUniqueKey() { return uniqueKey; }
	public DoEventCenter getEventCenter() { return eventCenter; }
	public String getTypeID() { return typeID; }
	public void setTypeID(String typeID) { this.typeID = typeID; }

	/** True when the module knows the method; the base knows none. */
	public boolean invokeSyncMethod(String methodName, JSONObject dictParas, DoIScriptEngine scriptEngine, DoInvokeResult invokeResult) throws Exception {
		return false;
	}

	public boolean invokeAsyncMethod(String methodName, JSONObject dictParas, DoIScriptEngine scriptEngine, String callbackFuncName) throws Exception {
		return false;
	}
}
