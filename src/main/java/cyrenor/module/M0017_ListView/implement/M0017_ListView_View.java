/*
 * ListView that shows a bound DoIListData through its own BaseAdapter, building one row module per
 * item from a template UI file. onPropertiesChanged splits templates on commas and attaches the
 * adapter, and the bindItems sync method resolves the data module from script and refreshes the
 * rows. Each row's template index comes from the item's "template" field, and recycled row views
 * only receive new model data. Item clicks fire touch with the row position.
 */
package cyrenor.module.M0017_ListView.implement;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import core.DoServiceContainer;
import core.helper.DoJsonHelper;
import core.helper.DoScriptEngineHelper;
import core.helper.DoTextHelper;
import core.helper.DoUIModuleHelper;
import core.interfaces.DoIListData;
import core.interfaces.DoIScriptEngine;
import core.interfaces.DoIUIModuleView;
import core.object.DoInvokeResult;
import core.object.DoMultitonModule;
import core.object.DoUIModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class M0017_ListView_View extends ListView implements DoIUIModuleView {

	private DoUIModule model;
	private final List<String> templates = new ArrayList<String>();
	/**
	 * Null until bindItems runs; until then the list shows no rows.
	 */
	private DoIListData mData;

	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return mData == null ? 0 : mData.getCount();
		}

		@Override
		public Object getItem(int position) {
			try {
				// Any error reading the item yields null instead of propagating.
				return mData.getData(position);
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// At least one view type even when templates is empty, because ListView rejects an
			// adapter reporting fewer than one.
			return Math.max(1, templates.size());
		}

		@Override
		public int getItemViewType(int position) {
			// A row {"template":"2"} selects the third file; the index must be below
			// getViewTypeCount, as ListView's view recycling requires.
			return DoTextHelper.strToInt(DoJsonHelper.getString((JSONObject) getItem(position), "template", "0"), 0);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			JSONObject row = (JSONObject) getItem(position);
			try {
				// A recycled row view is the view of an item module of the same template: only its data changes.
				if (convertView == null) {
					DoUIModule item = DoServiceContainer.getUIModuleFactory().createUIModuleBySourceFile(
							templates.get(getItemViewType(position)), model.getCurrentPage(), true);
					// The module's own view becomes the row, fixed at the module's real width and
					// height when it is built.
					convertView = (View) item.getCurrentUIModuleView();
					convertView.setLayoutParams(new AbsListView.LayoutParams((int) item.getRealWidth(), (int) item.getRealHeight()));
				}
				((DoIUIModuleView) convertView).getModel().setModelData(row);
			} catch (Exception e) {
				// Creation or data errors are rethrown unchecked, because getView cannot declare
				// them.
				throw new RuntimeException(e);
			}
			return convertView;
		}
	};

	public M0017_ListView_View(Context context) {
		super(context);
	}

	@Override
	public void loadView(DoUIModule _doUIModule) throws Exception {
		this.model = _doUIModule;
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DoInvokeResult result = new DoInvokeResult(model.getUniqueKey());
				// The zero-based row position is the event's integer result.
				result.setResultInteger(position);
				model.getEventCenter().fireEvent("touch", result);
			}
		});
	}

	@Override
	public boolean onPropertiesChanging(Map<String, String> _changedValues) {
		return true;
	}

	@Override
	public void onPropertiesChanged(Map<String, String> _changedValues) {
		DoUIModuleHelper.handleBasicViewProperChanged(this.model, _changedValues);
		if (_changedValues.containsKey("templates")) {
			templates.clear();
			// "a.ui,b.ui" gives two templates with a.ui as index 0; spaces around commas stay in
			// the names.
			templates.addAll(Arrays.asList(_changedValues.get("templates").split(",")));
			// Setting the adapter again makes ListView reread the view type count and drop rows
			// built from the old templates.
			setAdapter(adapter);
		}
	}

	@Override
	public boolean invokeSyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		if ("bindItems".equals(_methodName)) {
			// If the data parameter resolves to anything but a DoIListData, null included, the
			// call throws below.
			DoMultitonModule data = DoScriptEngineHelper.parseMultitonModule(_scriptEngine, DoJsonHelper.getString(_dictParas, "data", ""));
			if (!(data instanceof DoIListData)) throw new Exception("M0017_ListView data参数无效！");
			mData = (DoIListData) data;
			// Has no visible effect until the templates property has attached the adapter.
			adapter.notifyDataSetChanged();
			return true;
		}
		// Any other method name is reported as not handled.
		return false;
	}

	@Override
	public boolean invokeAsyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		return false;
	}

	@Override
	public void onDispose() {
	}

	@Override
	public void onRedraw() {
		this.setLayoutParams(DoUIModuleHelper.getLayoutParams(this.model));
	}

	@Override
	public DoUIModule getModel() {
		return model;
	}
}
