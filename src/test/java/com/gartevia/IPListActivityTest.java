/*
 * Drives the address-history screen under Robolectric. It saves entries with MyUtils, opens the
 * screen with an ip extra, types queries into its search box, and checks several things: which
 * entries the list shows, whether the clear footer is visible, what clearing does, and the result
 * the bottom button returns. Filtering answers from another thread, so every list check goes
 * through shown, which idles the main looper and polls until the list matches. The second test
 * presses keys on an empty list and checks that the footer is never taken as an entry.
 */
package com.gartevia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.gartevia.util.MyUtils;
import com.garmelix.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IPListActivityTest {
	/**
	 * The list under test, assigned by each test before shown is called, since shown reads it.
	 */
	private ListView lv;

	/** The entries the list shows (without the footer), once the filter thread has answered. */
	private List<String> shown(String... expected) throws InterruptedException {
		// Polls up to 3000 times with a 10 ms sleep, about 30 seconds at most; if the list never
		// matches, the last items read are returned so the caller's assertEquals shows the
		// difference.
		List<String> items = new ArrayList<>();
		for (int i = 0; i < 3000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			ListAdapter a = lv.getAdapter();
			items.clear();
			// Stops one short of getCount because the last adapter item is the footer; with
			// nothing shown getCount is 1 and no item is read.
			for (int k = 0; k < a.getCount() - 1; k++) items.add((String) a.getItem(k));
			if (items.equals(Arrays.asList(expected))) break;
			Thread.sleep(10);
		}
		return items;
	}

	@Test public void historyIsFilteredByPrefixAndCleared() throws Exception {
		// Saved in this order, while the first check expects them newest first.
		for (String ip : new String[] {"10.0.0.1 office", "192.168.1.5:9399", "192.168.2.1"}) MyUtils.saveData(RuntimeEnvironment.getApplication(), ip);
		Robolectric.buildActivity(Main2Activity.class).setup(); // sets up the engine whose resource lookup the screen uses
		// The ip extra fills the search box, yet all three entries are expected at first, so this
		// starting query does not narrow the list.
		IPListActivity l = Robolectric.buildActivity(IPListActivity.class, new Intent().putExtra("ip", "192.168.2.1")).setup().get();
		lv = l.findViewById(R.id.lv);
		SearchView sv = l.findViewById(R.id.sv);
		View footer = l.findViewById(R.id.clear);
		assertEquals(Arrays.asList("192.168.2.1", "192.168.1.5:9399", "10.0.0.1 office"), shown("192.168.2.1", "192.168.1.5:9399", "10.0.0.1 office"));
		sv.setQuery("192.168.1", false);
		assertEquals(Arrays.asList("192.168.1.5:9399"), shown("192.168.1.5:9399"));
		sv.setQuery("off", false);
		assertEquals(Arrays.asList("10.0.0.1 office"), shown("10.0.0.1 office"));
		sv.setQuery("9399", false);
		assertEquals(Arrays.asList(), shown());
		// With no entry left the footer is hidden, and it shows again once the query is emptied.
		assertEquals(View.INVISIBLE, footer.getVisibility());
		sv.setQuery("", false);
		assertEquals(3, shown("192.168.2.1", "192.168.1.5:9399", "10.0.0.1 office").size());
		assertEquals(View.VISIBLE, footer.getVisibility());
		// Clearing empties both the shown list and the stored history that getData reads.
		footer.performClick();
		assertEquals(Arrays.asList(), shown());
		assertEquals(View.INVISIBLE, footer.getVisibility());
		assertEquals(Arrays.asList(), MyUtils.getData(l));
		sv.setQuery("192", false); // the history filtered before the clear stays gone
		assertEquals(Arrays.asList(), shown());
		sv.setQuery("", false);
		TextView btn = l.findViewById(R.id.btn_cancel);
		// With an empty query the button carries this label, and pressing it returns result code
		// 1000 with an empty ip extra.
		assertEquals("取消", btn.getText().toString());
		btn.performClick();
		assertEquals(1000, shadowOf(l).getResultCode());
		assertEquals("", shadowOf(l).getResultIntent().getStringExtra("ip"));
	}

	/**
	 * On an empty list, DPAD down then Enter would land on the footer if it were selectable; the
	 * query staying empty shows that it was not taken as an entry.
	 */
	@Test public void theFooterOfAnEmptyHistoryCannotBePickedWithTheKeys() {
		Robolectric.buildActivity(Main2Activity.class).setup();
		IPListActivity l = Robolectric.buildActivity(IPListActivity.class, new Intent().putExtra("ip", "")).setup().get();
		lv = l.findViewById(R.id.lv);
		// The list needs focus for the key events to reach its selection handling.
		lv.requestFocus();
		lv.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
		lv.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		lv.onKeyUp(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", ((SearchView) l.findViewById(R.id.sv)).getQuery().toString());
	}
}
