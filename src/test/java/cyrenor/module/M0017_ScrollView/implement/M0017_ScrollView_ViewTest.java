/*
 * Drives the scroll view module on a Robolectric page. setUp writes a project file and a 3000-high
 * border-view template into the source root, runs the launcher, and creates a 750 by 1000 scroll
 * view on that template. It then attaches the view to the activity's content. The tests invoke the
 * module's script methods through call and compare the view's scrollY with offsets scaled by the
 * module's y zoom. They also capture a screenshot through an async callback, feed raw touch
 * events, and record a horizontal fixed-head view's listener calls, idling the main looper so
 * layout and posted work run.
 */
package cyrenor.module.M0017_ScrollView.implement;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import core.DoServiceContainer;
import core.helper.DoIOHelper;
import core.object.DoUIModule;
import cyrenor.module.M0017_BorderView.implement.M0017_BorderView_View;
import cyrenor.module.M0017_ScrollView.scrollview.fixHead.FixedHeadHorizontalScrollView;
import cyrenor.module.M0017_ScrollView.scrollview.fixHead.FixedHeadScrollViewListener;
import frame.DoServiceFrame;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestEngine;

@RunWith(RobolectricTestRunner.class)
public class M0017_ScrollView_ViewTest {
	/**
	 * Recreated in setUp; its page, activity and launcher host the module, and its last method
	 * returns what a named callback or event received.
	 */
	TestEngine engine;
	DoUIModule model;
	M0017_ScrollView_View view;

	@Before
	public void setUp() throws Exception {
		engine = new TestEngine();
		// A package with its content file, started by the launcher's run.
		String root = DoServiceFrame.getSourceRootPath();
		DoIOHelper.writeAllText(root + "/app.doproj", "{mainAppID:'t'}");
		// The template is three times the 1000 height of the view, so there is room to scroll both
		// ways.
		DoIOHelper.writeAllText(root + "/c.ui", "{type:'M0017_BorderView',properties:{width:'750',height:'3000'}}");
		engine.launcher.run(null);
		// Sizes and offsets are in the module's own units; getYZoom scales them to pixels, which
		// is why every expected scroll below is an offset times getYZoom.
		model = DoServiceContainer.getUIModuleFactory().createUIModule("M0017_ScrollView", engine.page,
				Map.of("width", "750", "height", "1000", "template", "source://c.ui"));
		view = (M0017_ScrollView_View) model.getCurrentUIModuleView();
		((ViewGroup) engine.pageActivity.findViewById(android.R.id.content)).addView(view);
		// Runs the pending layout pass, so the view and its content have heights before any test
		// reads them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Fails the test when the sync invoke returns false; no result holder is passed, so return
	 * values are not read.
	 */
	void call(String method, String json) throws Exception {
		assertTrue(model.invokeSyncMethod(method, new JSONObject(json), engine, null));
	}

	@Test
	public void methodsScrollTheTemplate() throws Exception {
		// The scroll view's single child holds the template's root, so the border view sits one
		// level below it.
		View content = view.getChildAt(0);
		assertTrue(((ViewGroup) content).getChildAt(0) instanceof M0017_BorderView_View);
		call("scrollTo", "{offset:500}");
		// Offset 500 becomes 500 * yZoom cast to int; with a zoom of 1.0 that is 500 pixels.
		assertEquals((int) (500 * model.getYZoom()), view.getScrollY());
		call("toEnd", "{}");
		// toEnd goes to the largest reachable position: the content's height minus the viewport's
		// height.
		assertEquals(content.getHeight() - view.getHeight(), view.getScrollY());
		call("toBegin", "{}");
		assertEquals(0, view.getScrollY());
		// setLine marks where rebound returns to; rebound animates there over 500 ms, so the clock
		// is advanced 600 ms to pass the animation's end.
		call("setLine", "{line:800}");
		call("rebound", "{}");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		// A frame drawn after the 500 ms animation (Robolectric's window draws none by itself).
		View r = view.getRootView();
		// The bitmap matches the root view's size, so the whole tree is drawn, and drawing lets
		// each view apply its latest scroll position.
		r.draw(new Canvas(Bitmap.createBitmap(r.getWidth(), r.getHeight(), Bitmap.Config.ARGB_8888)));
		assertEquals((int) (800 * model.getYZoom()), view.getScrollY());
	}

	@Test
	public void screenShotCallsBackWithThePicture() throws Exception {
		// The async method answers on the callback named cb, whose last value is the saved
		// picture's path.
		assertTrue(model.invokeAsyncMethod("screenShot", new JSONObject(), engine, "cb"));
		String path = (String) engine.last("cb");
		assertTrue(path.startsWith(DoServiceContainer.getDataFS().getRootPath()));
		// The picture is as tall as the full content child, not the 1000-high viewport, so the
		// whole template is captured.
		assertEquals(view.getChildAt(0).getHeight(), BitmapFactory.decodeFile(path).getHeight());
	}

	/**
	 * Builds an event at (x, y) with no meta state and dispatches it straight to v; every event
	 * shares down time 0.
	 */
	void touch(View v, int action, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	@Test
	public void aNewTouchMovesFromWhereItWentDown() throws Exception {
		call("setLine", "{line:800}");
		call("scrollTo", "{offset:900}");
		// The down at y 100 starts a new gesture, and the 3 pixel move must not shift the view
		// from its 900 offset by any distance left over from earlier.
		touch(view, MotionEvent.ACTION_DOWN, 10, 100);
		touch(view, MotionEvent.ACTION_MOVE, 10, 103);
		assertEquals((int) (900 * model.getYZoom()), view.getScrollY());
	}

	@Test
	public void horizontalViewStopsWhenItsScrollEnds() throws Exception {
		// A bare horizontal view 300 wide over 3000-wide content, built without the module so only
		// its own listener calls are seen.
		FixedHeadHorizontalScrollView h = new FixedHeadHorizontalScrollView(engine.pageActivity);
		View wide = new View(engine.pageActivity);
		wide.setMinimumWidth(3000);
		h.addView(wide);
		((ViewGroup) engine.pageActivity.findViewById(android.R.id.content)).addView(h, new ViewGroup.LayoutParams(300, 100));
		shadowOf(Looper.getMainLooper()).idle();
		List<String> got = new ArrayList<>();
		// Each distance is stored as text and each stop as "stop", so the expected list shows both
		// values and order.
		h.setFixedHeadScrollViewListener(new FixedHeadScrollViewListener() {
			public void sendDistanceY(int distance) { got.add("" + distance); }
			public void onStop() { got.add("stop"); }
		});
		// The down and up at the same point account for the two 0 entries in the expected list.
		touch(h, MotionEvent.ACTION_DOWN, 200, 50);
		touch(h, MotionEvent.ACTION_UP, 200, 50);
		h.scrollTo(200, 0); // the fling still running
		// Idling lets the view notice the scroll has settled at 200, after which it reports
		// onStop.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
		assertEquals(Arrays.asList("0", "0", "200", "stop"), got);
	}
}
