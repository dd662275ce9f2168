// Stand-in for the script engine (a host program, not served by any registry): the stock list data module (a multiton): rows a script adds with addData.
package cyrenor.module.do_ListData.implement;

import core.interfaces.DoIListData;
import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;
import core.object.DoMultitonModule;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class do_ListData_Model extends DoMultitonModule implements DoIListData {
	private final JSONArray rows = new JSONArray();

	public int getCount() { return rows.length(); }
	public Object getData(int index) throws JSONException { return rows.get(index); }

	@Override
	public boolean invokeSyncMethod(String methodName, JSONObject dictParas, DoIScriptEngine scriptEngine, DoInvokeResult invokeResult) throws Exception {
		if ("addData".equals(methodName)) {
			JSONArray data = dictParas.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) rows.put(data.get(i));
			return true;
		}
		return false;
	}
}
