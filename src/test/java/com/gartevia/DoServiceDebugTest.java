/*
 * Checks how DoApplication starts up and how the three module groups build modules by type id. The
 * first test empties the static delegate list, adds a witness delegate and runs onCreate. The
 * witness sees 25 delegates, itself plus 24, so onCreate registers all of SINGLETONS, in order,
 * before calling any delegate's onCreate. The second test builds every listed id through the
 * factories and checks that class names follow id + "_Model" and id + "_View", and the third
 * checks that an unknown id gives null in each group.
 */
package com.gartevia;

import static org.junit.Assert.*;

import android.content.Context;

import core.DoServiceContainer;
import core.helper.DoScriptEngineHelper;
import core.interfaces.DoIAppDelegate;
import core.object.DoMultitonModule;
import core.object.DoUIModule;
import cyrenor.module.do_ListData.implement.do_ListData_Model;
import testsupport.TestEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DoServiceDebugTest {
	/**
	 * 24 ids, in the order onCreate must register their delegates after the witness.
	 */
	static final List<String> SINGLETONS = Arrays.asList("M0017_Polyv", "do_AccelerometerSensor", "do_CacheManager", "do_InitData",
			"do_Network", "do_DataCache", "do_External", "do_Qiniu", "do_Audio", "do_Global", "do_TencentWX", "do_TencentQQ", "do_JPush",
			"do_Camera", "do_UMengAnalytics", "do_Storage", "do_Device", "do_Dialog", "do_Album", "do_Alipay1", "do_Algorithm",
			"do_DateTimePicker", "do_Notification", "M0017_YjswCourse");
	/**
	 * Every id here must produce a model together with its view.
	 */
	static final List<String> UI = Arrays.asList("do_GestureView", "M0004_Button", "do_ScrollView", "do_SlideListView", "do_WebView",
			"do_Picker", "do_Label", "do_GridView", "do_ALayout", "M0017_BorderView", "do_PolyvPlayerView", "do_ImageView", "do_SwitchView",
			"do_ListView", "do_TextBox", "M0017_ListView", "do_TextField", "do_LinearLayout", "do_RichLabel", "do_FrameAnimationView",
			"do_WebView1", "M0017_SegmentView", "do_ExpandableListView", "do_ProgressBar", "do_RichLabel1", "do_Button", "do_SegmentView",
			"M0017_ScrollView", "do_ProgressBar2", "do_ViewShower", "do_SlideView", "M0017_youzan", "do_Xe");

	@Test public void applicationCreatesEachDelegateOnceInOrder() {
		DoApplication app = (DoApplication) RuntimeEnvironment.getApplication();
		List<DoIAppDelegate> delegates = ReflectionHelpers.getStaticField(DoApplication.class, "appDelegateArrays");
		// Emptied because the list is static and would still hold delegates from other tests.
		delegates.clear();
		List<Integer> seen = new ArrayList<>(); // the number of delegates registered when the witness gets onCreate
		DoApplication.addAppDelegate(new DoIAppDelegate() {
			public void onCreate(Context c) { seen.add(delegates.size()); }
			public String getTypeID() { return "witness"; }
		});
		app.onCreate();
		// 25 = the witness + the 24 SINGLETONS, so registration is finished before any delegate's
		// onCreate runs.
		assertEquals(Arrays.asList(25), seen);
		List<String> ids = new ArrayList<>();
		for (DoIAppDelegate d : delegates) ids.add(d.getTypeID());
		assertEquals(SINGLETONS, ids.subList(1, ids.size()));
		assertNotNull(app.getRequestQueue());
		// The request queue is made once and the same object is returned each time.
		assertSame(app.getRequestQueue(), app.getRequestQueue());
	}

	@Test public void groupsMakeEveryModuleOfTheirList() throws Exception {
		TestEngine engine = new TestEngine();
		for (String id : SINGLETONS)
			assertEquals(id + "_Model", DoServiceContainer.getSingletonModuleFactory().getSingletonModuleByID(engine, id).getClass().getSimpleName());
		for (String id : UI) {
			DoUIModule m = DoServiceContainer.getUIModuleFactory().createUIModule(id, engine.page, new HashMap<>());
			assertEquals(id + "_Model", m.getClass().getSimpleName());
			assertEquals(id + "_View", m.getCurrentUIModuleView().getClass().getSimpleName());
		}
		DoMultitonModule list = DoServiceContainer.getMultitonModuleFactory().createMultitonModule("do_ListData");
		assertTrue(list instanceof do_ListData_Model);
		// The new list must be found again by its unique key through the script engine helper.
		assertSame(list, DoScriptEngineHelper.parseMultitonModule(engine, list.getUniqueKey()));
	}

	@Test public void unknownTypeGivesNullInEachGroup() throws Exception {
		// Each group answers an unknown type with null rather than throwing.
		assertNull(new DoSingletonModuleGroupExt().createSingletonModule(null, "do_Nothing"));
		assertNull(new DoUIModuleGroupExt().createUIModule("do_Nothing"));
		assertNull(new DoMultitonModuleGroupExt().createMultitonModule("do_Nothing"));
	}
}
