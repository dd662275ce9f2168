// Stand-in for the script engine (a host program, not served by any registry): the result of a method, callback or event.
package core.object;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoInvokeResult {
	private final String uniqueKey;
	private Object result;

	public DoInvokeResult(String uniqueKey) { this.uniqueKey = uniqueKey; }

	public String getUniqueKey() { return uniqueKey; }
	public Object getResult() { return result; }
	public void setResultText(String value) { result = value; }
	public void setResultInteger(int value) { result = value; }
	public void setResultBoolean(boolean value) { result = value; }
	public void setResultNode(JSONObject value) { result = value; }
	public void setResultArray(JSONArray value) { result = value; }
}
