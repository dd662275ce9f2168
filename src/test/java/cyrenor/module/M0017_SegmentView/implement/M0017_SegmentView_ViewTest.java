/*
 * Exercises the segment view module: a horizontal strip of cells, each holding one item view built
 * from a template picked per row of a list data module. setUp points the source file system at a
 * fresh root and writes two templates, a button and a border view. create builds the module on a
 * new list, and make attaches and lays it out. The tests cover binding and refreshing items,
 * resizing cells, timed rolling, taps limited to one indexChanged per second, and swipe steps.
 * Since stepping happens off the main thread, tests call settle before reading the strip's
 * position.
 */
package cyrenor.module.M0017_SegmentView.implement;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import core.DoServiceContainer;
import core.helper.DoIOHelper;
import core.object.DoModule;
import core.object.DoUIModule;
import cyrenor.module.M0017_BorderView.implement.M0017_BorderView_View;
import frame.object.DoSourceFS;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestEngine;

@RunWith(RobolectricTestRunner.class)
public class M0017_SegmentView_ViewTest {
	TestEngine engine;
	DoUIModule model;
	M0017_SegmentView_View view;

	@Before
	public void setUp() throws Exception {
		engine = new TestEngine();
		DoServiceContainer.setSourceFS(new DoSourceFS(null));
		String root = DoServiceContainer.getSourceFS().getRootPath();
		// Template 0 is a 100 by 50 button and template 1 a border view; a row's template field
		// picks by index, and a row without one gets template 0.
		DoIOHelper.writeAllText(root + "/b.ui", "{type:'M0004_Button',properties:{width:'100',height:'50'}}");
		DoIOHelper.writeAllText(root + "/g.ui", "{type:'M0017_BorderView'}");
	}

	/** A page-wide segment view of these rows, as a page's script makes it. */
	void create(String rows) throws Exception {
		Map<String, String> p = new HashMap<>();
		p.put("width", "750");
		p.put("height", "100");
		// templates is a comma-separated list of sources; items takes the list data module's
		// unique key, not the rows themselves.
		p.put("templates", "source://b.ui,source://g.ui");
		p.put("items", list(rows).getUniqueKey());
		model = DoServiceContainer.getUIModuleFactory().createUIModule("M0017_SegmentView", engine.page, p);
		view = (M0017_SegmentView_View) model.getCurrentUIModuleView();
	}

	/** Shown on the page and laid out. */
	void make(String rows) throws Exception {
		// With null rows the current view is attached again instead of a new one being built.
		if (rows != null) create(rows);
		((ViewGroup) engine.pageActivity.findViewById(android.R.id.content)).addView(view);
		// Even with no time advanced, idle drains every ready message, which lays the strip out.
		idle(0);
	}

	DoModule list(String rows) throws Exception {
		// A new list module on every call, so each strip or bind has its own rows.
		DoModule d = DoServiceContainer.getMultitonModuleFactory().createMultitonModule("do_ListData");
		call(d, "addData", "{data:" + rows + "}");
		return d;
	}

	void call(DoModule m, String method, String json) throws Exception {
		assertTrue(m.invokeSyncMethod(method, new JSONObject(json), engine, null));
	}

	/**
	 * Advances the main looper's clock by ms, then runs anything that has become due.
	 */
	void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The item view shown in the cell at the left edge. */
	View left() { return left(view); }

	View left(M0017_SegmentView_View strip) {
		// The child under point (1, 1) is the cell at the strip's start; its first child is the
		// item view it shows.
		return ((ViewGroup) strip.findChildViewUnder(1, 1)).getChildAt(0);
	}

	/** Waits for the scroll thread's steps. */
	void settle() throws Exception {
		// 75 rounds of 20 ms give the background steps about 1.5 s of real time, with the main
		// looper drained after each so work posted to it is applied.
		for (int i = 0; i < 75; i++) { Thread.sleep(20); idle(0); }
	}

	@Test
	public void itemsFromTemplatesBindAndRefresh() throws Exception {
		make("[{text:'a'},{text:'b',template:1}]");
		assertEquals(2, view.getChildCount());
		assertEquals("a", ((Button) ((ViewGroup) left()).getChildAt(0)).getText().toString());
		// mDataList holds the item views by row index; row 1 asked for template 1, so its view
		// wraps a border view.
		assertTrue(((ViewGroup) view.mDataList.get(1)).getChildAt(0) instanceof M0017_BorderView_View);
		DoModule other = list("[{text:'x'},{text:'y'},{text:'z'}]");
		// bindItems switches to another list by its key, and its three rows replace the two.
		call(model, "bindItems", "{data:'" + other.getUniqueKey() + "'}");
		assertEquals(3, view.mDataList.size());
		// Rows added to the bound list appear only after refreshItems rebuilds the views; the
		// fourth then shows w.
		call(other, "addData", "{data:[{text:'w'}]}");
		call(model, "refreshItems", "{}");
		assertEquals(4, view.mDataList.size());
		assertEquals("w", ((Button) ((ViewGroup) view.mDataList.get(3)).getChildAt(0)).getText().toString());
	}

	@Test
	public void aCellHoldsOnlyItsCurrentItemView() throws Exception {
		make("[{text:'a'},{text:'b'}]");
		call(model, "bindItems", "{data:'" + list("[{text:'x'},{text:'y'}]").getUniqueKey() + "'}");
		idle(0);
		for (int i = 0; i < 2; i++) {
			// After a rebind each cell must hold exactly one child, the current item view for its
			// index, with nothing left from the first list.
			assertEquals(1, ((ViewGroup) view.getChildAt(i)).getChildCount());
			assertSame(view.mDataList.get(i), ((ViewGroup) view.getChildAt(i)).getChildAt(0));
		}
	}

	@Test
	public void setItemCountResizesTheShownCellsAndKeepsTaps() throws Exception {
		make("[{text:'a'},{text:'b'}]");
		engine.listen(model, "indexChanged");
		// count is a string; two cells share the width, so each is half of it.
		call(model, "setItemCount", "{count:'2'}");
		idle(0);
		assertEquals(view.getWidth() / 2, view.getChildAt(0).getWidth());
		// A tap on cell 1 still fires indexChanged with 1 after the resize.
		view.getChildAt(1).performClick();
		assertEquals(1, engine.last("indexChanged"));
		// An empty or non-numeric count throws NumberFormatException out of the invoke rather than
		// being ignored.
		for (String bad : new String[] {"{count:''}", "{count:'x'}"}) {
			try {
				call(model, "setItemCount", bad);
				fail(bad);
			} catch (NumberFormatException expected) {
			}
		}
	}

	/**
	 * Four rows, all on template 0, for the tests that step through items.
	 */
	static final String FOUR = "[{text:'a'},{text:'b'},{text:'c'},{text:'d'}]";

	@Test
	public void rollsEveryIntervalUntilStopped() throws Exception {
		make(FOUR);
		// interval is in seconds: 3 means a step every 3000 ms, so at 2900 ms item 0 still leads
		// and at 3000 ms item 1 does.
		call(model, "startRoll", "{interval:'3'}");
		idle(2900);
		assertSame(view.mDataList.get(0), left());
		idle(100);
		settle();
		assertSame(view.mDataList.get(1), left());
		call(model, "stopRoll", "{}");
		// After stopRoll, six seconds pass without a step.
		idle(6000);
		settle();
		assertSame(view.mDataList.get(1), left());
		// Setting index scrolls that item to the start, forward to 3 and then back to 1.
		model.setPropertyValues(Map.of("index", "3"));
		settle();
		assertSame(view.mDataList.get(3), left());
		model.setPropertyValues(Map.of("index", "1"));
		settle();
		assertSame(view.mDataList.get(1), left());
	}

	@Test
	public void tapFiresIndexChangedOncePerSecond() throws Exception {
		make("[{text:'a'},{text:'b'}]");
		engine.listen(model, "indexChanged");
		View cell = view.getChildAt(1);
		cell.performClick();
		assertEquals(1, engine.last("indexChanged"));
		// The second tap on cell 1 and a tap on cell 0 in the same second are dropped, leaving one
		// recorded event.
		cell.performClick();
		view.getChildAt(0).performClick();
		assertEquals(1, engine.names.size());
		idle(1000);
		// Once 1000 ms have passed a tap fires again, here with index 0.
		view.getChildAt(0).performClick();
		assertEquals(0, engine.last("indexChanged"));
	}

	void touch(int action, float x) {
		// Every touch is at height 10 at the given x, with down time 0.
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 10, 0));
	}

	@Test
	public void swipesStepAndShortMovesAreTaps() throws Exception {
		make(FOUR);
		engine.listen(model, "indexChanged");
		// A drag right by 50 reaches for an earlier item; with none before item 0, the strip stays
		// on it.
		touch(MotionEvent.ACTION_DOWN, 100);
		touch(MotionEvent.ACTION_UP, 150);
		settle();
		assertSame(view.mDataList.get(0), left());
		// A drag left by 50 steps to item 1, and neither swipe fires indexChanged.
		touch(MotionEvent.ACTION_DOWN, 200);
		touch(MotionEvent.ACTION_UP, 150);
		settle();
		assertSame(view.mDataList.get(1), left());
		assertTrue(engine.names.isEmpty());
		// Dragging right by 50 from item 1 returns to item 0.
		touch(MotionEvent.ACTION_DOWN, 100);
		touch(MotionEvent.ACTION_UP, 150);
		settle();
		assertSame(view.mDataList.get(0), left());
		// An 8 pixel move counts as a tap and fires indexChanged for the cell under it, index 0.
		touch(MotionEvent.ACTION_DOWN, 50);
		touch(MotionEvent.ACTION_UP, 58);
		assertEquals(0, engine.last("indexChanged"));
	}

	@Test
	public void showingTheShownItemKeepsTheStripAtItsStart() throws Exception {
		make(FOUR);
		// Index 0 is already shown; setting it must leave the strip at its start.
		model.setPropertyValues(Map.of("index", "0"));
		settle();
		touch(MotionEvent.ACTION_DOWN, 100);
		touch(MotionEvent.ACTION_UP, 150);
		settle();
		// Had the strip drifted, index 1 would not land exactly at the left edge.
		model.setPropertyValues(Map.of("index", "1"));
		settle();
		assertSame(view.mDataList.get(1), left());
	}

	@Test
	public void rollingGoesOnAfterACancelledTouch() throws Exception {
		make(FOUR);
		call(model, "startRoll", "{interval:'3'}");
		touch(MotionEvent.ACTION_DOWN, 100);
		// A cancel ends the touch without a swipe; the roll must still step to item 1 after 3 s.
		touch(MotionEvent.ACTION_CANCEL, 100);
		idle(3000);
		settle();
		assertSame(view.mDataList.get(1), left());
	}

	@Test
	public void eachStripRollsItselfAtItsOwnInterval() throws Exception {
		make(FOUR);
		DoUIModule firstModel = model;
		M0017_SegmentView_View first = view;
		// A second strip on the same page, while the first keeps its own model and view.
		make(FOUR);
		call(firstModel, "startRoll", "{interval:'3'}");
		call(model, "startRoll", "{interval:'5'}");
		call(firstModel, "stopRoll", "{}");
		call(firstModel, "startRoll", "{}"); // a new timer at the first strip's own interval
		// At 3 s only the first strip has stepped; the second's 5 s interval has not passed.
		idle(3000);
		settle();
		assertSame(first.mDataList.get(1), left(first));
		assertSame(view.mDataList.get(0), left());
		// At 5 s the second strip steps once, and the first, due next at 6 s, has not moved.
		idle(2000);
		settle();
		assertSame(first.mDataList.get(1), left(first));
		assertSame(view.mDataList.get(1), left());
	}

	@Test
	public void eachStripKeepsItsOwnPlace() throws Exception {
		make(FOUR);
		model.setPropertyValues(Map.of("index", "1"));
		settle();
		make(FOUR);
		// The second strip set to 2 shows item 2, whatever index the first strip holds.
		model.setPropertyValues(Map.of("index", "2"));
		settle();
		assertSame(view.mDataList.get(2), left());
	}
}
