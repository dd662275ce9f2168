// Stand-in for the script engine (a host program, not served by any registry): list data that list views bind.
package core.interfaces;

import org.json.JSONException;

public interface DoIListData {
	int getCount();
	Object getData(int index) throws JSONException;
}
