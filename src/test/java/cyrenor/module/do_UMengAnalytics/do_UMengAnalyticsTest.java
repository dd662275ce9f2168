/*
 * Tests the analytics singleton module against MobclickAgent and UMConfigure, whose static fields
 * hold what the module set and whose records list logs each call in order. Every test listens for
 * UMStatus, the event the quick login flow raises. The status helper joins that event's status,
 * token, code and from fields into one comma-separated string. The quick login tests set the SIM
 * state through the telephony shadow and inspect the latest dialog shown.
 */
package cyrenor.module.do_UMengAnalytics;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import core.DoServiceContainer;
import core.object.DoInvokeResult;
import core.object.DoSingletonModule;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.TestEngine;

@RunWith(RobolectricTestRunner.class)
public class do_UMengAnalyticsTest {
	TestEngine engine;
	DoSingletonModule um;

	@Before
	public void setUp() throws Exception {
		engine = new TestEngine();
		um = DoServiceContainer.getSingletonModuleFactory().getSingletonModuleByID(engine, "do_UMengAnalytics");
		engine.listen(um, "UMStatus");
		// The records list is static, so it is cleared before each test.
		MobclickAgent.records.clear();
	}

	void call(String name, String json) throws Exception {
		assertTrue(name, um.invokeSyncMethod(name, new JSONObject(json), engine, new DoInvokeResult(um.getUniqueKey())));
	}

	String status() {
		JSONObject s = (JSONObject) engine.last("UMStatus");
		// Missing fields come out empty, so a status with no token or code reads like 6,,,mine.
		return s.optString("UMResultStatus") + "," + s.optString("UMResultToken") + "," + s.optString("UMResultCode") + "," + s.optString("UMFrom");
	}

	@Test
	public void initReadsKeyAndChannel() throws Exception {
		call("init", "{}");
		// init sets the app key and channel and switches page tracking to automatic mode.
		assertEquals("local-umeng-appkey", UMConfigure.appKey);
		assertEquals("local-channel", UMConfigure.channel);
		assertEquals(MobclickAgent.PageMode.AUTO, MobclickAgent.pageMode);
	}

	@Test
	public void pageAndEventLogs() throws Exception {
		call("beginPageLog", "{\"pageName\":\"home\"}");
		// The entry with an empty key is dropped from the event's data.
		call("eventLog", "{\"id\":\"buy\",\"data\":{\"n\":1,\"\":\"dropped\"}}");
		call("eventLog", "{\"id\":\"open\"}");
		call("eventValueLog", "{\"id\":\"pay\",\"data\":{\"sum\":\"9\"},\"counter\":3}");
		call("endPageLog", "{\"pageName\":\"home\"}");
		String page = engine.pageActivity.getClass().getName();
		// beginPageLog also records a resume of the page activity, and endPageLog a pause, each
		// right after its page entry.
		assertEquals(Arrays.asList("pageStart home", "resume " + page, "event buy {n=1}", "event open", "eventValue pay {sum=9} 3",
				"pageEnd home", "pause " + page), MobclickAgent.records);
	}

	@Test
	public void settings() throws Exception {
		call("setEncryptLog", "{\"value\":false}");
		call("setCrashReportEnabled", "{\"value\":false}");
		assertFalse(UMConfigure.encryptEnabled);
		assertFalse(MobclickAgent.catchUncaughtExceptions);
		// With no value given, setEncryptLog turns encryption back on.
		call("setEncryptLog", "{}");
		assertTrue(UMConfigure.encryptEnabled);
		// These two need only be accepted by the module.
		call("readConfig", "{}");
		call("setBackgroundTask", "{}");
	}

	void sim(int state) {
		// Sets the SIM state that quick login checks first.
		shadowOf((TelephonyManager) engine.pageActivity.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(state);
	}

	Dialog quickLogin() throws Exception {
		// hide is true and from is mine; the latest dialog is the page the call opened.
		call("quickLogin", "{\"hide\":true,\"from\":\"mine\"}");
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void quickLoginPageAndItsStatuses() throws Exception {
		sim(TelephonyManager.SIM_STATE_READY);
		Dialog page = quickLogin();
		assertTrue(page.isShowing());
		assertEquals("一键绑定", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
		page.findViewById(R.id.btn_back).performClick();
		// The back button gives status 6 and closes the page.
		assertEquals("6,,,mine", status());
		assertFalse(page.isShowing());

		quickLogin().findViewById(R.id.tv_switch).performClick();
		// The switch button gives status 8.
		assertEquals("8,,,mine", status());

		page = quickLogin();
		ArrayList<View> found = new ArrayList<>();
		page.getWindow().getDecorView().findViewsWithText(found, "一键绑定", View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) if (v instanceof Button) v.performClick(); // no carrier answers
		// Clicking the page's bind button with no carrier reply gives status 2 and closes the
		// page.
		assertEquals("2,,,mine", status());
		assertFalse(page.isShowing());
	}

	@Test
	public void eachQuickLoginKeepsItsOwnHideValue() throws Exception {
		sim(TelephonyManager.SIM_STATE_READY);
		quickLogin();
		// A later call with hide false must show the title from the string resource, unaffected by
		// the first call's hide value.
		call("quickLogin", "{\"hide\":false,\"from\":\"mine\"}");
		TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
		assertEquals(engine.pageActivity.getString(R.string.umeng_auth_title), title.getText().toString());
	}

	@Test
	public void quickLoginWithoutSimOrSecret() throws Exception {
		sim(TelephonyManager.SIM_STATE_ABSENT);
		call("quickLogin", "{\"from\":\"a\"}");
		// With no SIM the call answers status 3 for caller a.
		assertEquals("3,,,a", status());
		Context app = engine.pageActivity.getApplicationContext();
		// With the verify secret removed from the app's meta-data, the next call answers status 4
		// with code 600017.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("UMENG_VERIFY_SECRET");
		call("quickLogin", "{\"from\":\"b\"}");
		assertEquals("4,,600017,b", status());
	}
}
