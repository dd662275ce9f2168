/*
 * Activity that lets the user pick or type a server address of the form IP:port and hands it back
 * to the caller. It loads saved addresses through MyUtils into a list shown under a SearchView,
 * whose text box is prefilled from the incoming "ip" extra. Tapping an entry copies it into that
 * box, and changes to the text narrow the list through a custom Filter. The cancel button's label
 * and tag follow the query text, and both the cancel handler and the back key reply through
 * finish(String), with the text under the "ip" extra and result code 1000.
 */
package com.gartevia;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SearchView;
import android.widget.TextView;

import com.gartevia.custom.MyListView;
import com.gartevia.util.MyUtils;

import core.helper.DoResourcesHelper;

import java.util.ArrayList;
import java.util.List;

public class IPListActivity extends Activity implements
		SearchView.OnQueryTextListener {

	private SearchView sv;
	private Button btn_cancel;
	private MyListView lv;
	private List<String> ipList;
	private MyAdapter myAdapter;
	private View footView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(DoResourcesHelper.getIdentifier(
				"appworker_activity_iplist", "layout", null));
		sv = (SearchView) this.findViewById(DoResourcesHelper.getIdentifier(
				"sv", "id", null));
		sv.setQueryHint(Html
				.fromHtml("<font color = #CACBC8>请输入IP地址:端口号</font>"));
		sv.setOnQueryTextListener(this);

		// Looks up the SearchView's internal text field by its platform resource name, so the code
		// can set its text size and write into it directly when a row is tapped or the screen
		// opens.
		int sid = sv.getContext().getResources()
				.getIdentifier("android:id/search_src_text", null, null);
		final EditText textView = (EditText) sv.findViewById(sid);
		textView.setTextSize(16f);

		btn_cancel = (Button) this.findViewById(DoResourcesHelper.getIdentifier(
				"btn_cancel", "id", null));
		lv = (MyListView) this.findViewById(DoResourcesHelper.getIdentifier(
				"lv", "id", null));

		ipList = MyUtils.getData(getApplicationContext());

		footView = View
				.inflate(this,
						DoResourcesHelper.getIdentifier(
								"appworker_activity_iplist_footview", "layout",
								null), null);
		// Adding the footer as non-selectable keeps it out of item clicks, so a click position
		// always indexes a row of ipList.
		lv.addFooterView(footView, null, false);

		myAdapter = new MyAdapter();
		lv.setAdapter(myAdapter);
		lv.setTextFilterEnabled(true);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// ipList is the list currently shown, filtered or not, because publishResults
				// replaces it, so the position matches the tapped row.
				String ip = ipList.get(position);
				textView.setText(ip);
				textView.setSelection(ip.length());
			}
		});

		// The caller must pass an "ip" extra, since url.length() dereferences it. Setting the text
		// fires onQueryTextChange, which relabels the button and sets its tag.
		String url = getIntent().getStringExtra("ip");
		textView.setText(url);
		textView.setSelection(url.length());

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// The footer is shown only when at least one saved address was loaded.
		if (ipList != null && ipList.size() > 0) {
			footView.setVisibility(View.VISIBLE);
		} else {
			footView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Wipes the stored addresses and the shown list. Dropping the unfiltered snapshot makes the
	 * next filtering pass copy the now-empty ipList instead of restoring the old entries.
	 */
	public void clear(View view) {
		MyUtils.clearData(this);
		ipList.clear();
		mOriginalValues = null;
		myAdapter.notifyDataSetChanged();

		footView.setVisibility(View.INVISIBLE);
	}

	/**
	 * The tag is written by onQueryTextChange: the query text when it is non-empty, and "" when it
	 * is empty. Before any change the tag is null, and "" is returned.
	 */
	public void cancel(View view) {
		Object tag = view.getTag();
		if (tag != null) {
			finish(tag.toString());
		} else {
			finish("");
		}
	}

	/**
	 * The result code 1000 with the "ip" extra is the reply to the caller. The pending transition
	 * uses no enter animation and do_close as the exit animation.
	 */
	public void finish(String url) {
		int anim = DoResourcesHelper.getIdentifier("do_close", "anim", null);
		Intent intent = new Intent();
		intent.putExtra("ip", url);
		setResult(1000, intent);
		finish();
		overridePendingTransition(0, anim);
	}

	private ArrayFilter mFilter;

	@Override
	public boolean onQueryTextSubmit(String query) {
		return true;
	}

	/**
	 * The first non-empty query, usually the prefilled extra from onCreate, only flips this flag
	 * and relabels the button. Filtering starts with the next change, so the list opens
	 * unfiltered.
	 */
	private boolean isFrist = true;

	@Override
	public boolean onQueryTextChange(String newText) {
		if (TextUtils.isEmpty(newText)) {
			lv.clearTextFilter();
			btn_cancel.setText("取消");
			btn_cancel.setTag("");
		} else {
			if (!isFrist)
				lv.setFilterText(newText);
			isFrist = false;
			btn_cancel.setText("确定");
			btn_cancel.setTag(newText);
		}
		return true;
	}

	/**
	 * performFiltering runs on the Filter's worker thread. A display hint of INVISIBLE makes the
	 * list dismiss its built-in text-filter popup, and from Jelly Bean on the call is posted to
	 * the UI thread.
	 */
	private void hidePopup() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			lv.setDisplayHint(View.INVISIBLE);
		} else {
			runOnUiThread(new Runnable() {
				public void run() {
					lv.setDisplayHint(View.INVISIBLE);
				}
			});
		}
	}

	/**
	 * Full, unfiltered list captured on the first filtering pass. ipList itself is swapped for
	 * filter results, so this is the only copy of all entries until clear() resets it. mLock
	 * guards each copy taken from it.
	 */
	private ArrayList<String> mOriginalValues;
	private final Object mLock = new Object();

	private class MyAdapter extends BaseAdapter implements Filterable {

		@Override
		public int getCount() {
			return ipList == null ? 0 : ipList.size();
		}

		@Override
		public Object getItem(int position) {
			return ipList == null ? position : ipList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			if (convertView == null) {
				int layout = DoResourcesHelper.getIdentifier(
						"appworker_iplist_item", "layout", null);
				convertView = View.inflate(IPListActivity.this, layout, null);
				holder = new ViewHolder();
				convertView.setTag(holder);
				holder.tv = (TextView) convertView.findViewById(DoResourcesHelper
						.getIdentifier("tv", "id", null));
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tv.setText(ipList.get(position));
			return convertView;
		}

		@Override
		public Filter getFilter() {
			if (mFilter == null) {
				mFilter = new ArrayFilter();
			}
			return mFilter;
		}
	}

	static class ViewHolder {
		TextView tv;
	}

	private class ArrayFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			hidePopup();

			FilterResults results = new FilterResults();

			if (mOriginalValues == null) {
				synchronized (mLock) {
					mOriginalValues = new ArrayList<String>(ipList);
				}
			}

			if (prefix == null || prefix.length() == 0) {
				ArrayList<String> list;
				synchronized (mLock) {
					list = new ArrayList<String>(mOriginalValues);
				}
				results.values = list;
				results.count = list.size();

			} else {
				String prefixString = prefix.toString();

				ArrayList<String> values;
				synchronized (mLock) {
					values = new ArrayList<String>(mOriginalValues);
				}
				final int count = values.size();
				final ArrayList<String> newValues = new ArrayList<String>();

				// First match against the whole, non-splitted value
				for (int i = 0; i < count; i++) {
					final String value = values.get(i);

					if (value.startsWith(prefixString)) {
						newValues.add(value);
					} else {
						final String[] words = value.split(" ");
						final int wordCount = words.length;

						for (int k = 0; k < wordCount; k++) {
							if (words[k].startsWith(prefixString)) {
								newValues.add(value);
								break;
							}
						}
					}
				}

				results.values = newValues;
				results.count = newValues.size();
			}
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// noinspection unchecked
			ipList = (ArrayList<String>) results.values;
			// ipList now holds only the matches, which getCount, getView and the click handler all
			// read. An empty result invalidates the adapter instead of just refreshing it.
			if (results.count > 0) {
				myAdapter.notifyDataSetChanged();
			} else {
				myAdapter.notifyDataSetInvalidated();
			}

			footView.setVisibility(results.count > 0 ? View.VISIBLE
					: View.INVISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		finish("");
		super.onBackPressed();
	}
}
