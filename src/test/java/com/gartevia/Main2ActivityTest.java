/*
 * Exercises the main launcher screen under Robolectric. It covers options kept in the
 * doDebugger_preferences store, picking the designer address through the address screen,
 * downloading and unpacking a package from a local DesignerServer, launching the package's main
 * app with launch data built from the start intent, crash logs, and screen-size updates. Helpers
 * start the designer on a free port, write app.doproj, and press run while recording the launch
 * and loaded events. Another helper feeds an address back as the address screen's result.
 * Landscape, the designer and the thread's exception handler outlive a test, so tearDown resets
 * them.
 */
package com.gartevia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestEngine.waitFor;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.text.InputType;
import android.widget.TextView;

import com.gartevia.util.MyUtils;
import com.garmelix.R;

import core.DoServiceContainer;
import core.helper.DoIOHelper;
import core.object.DoModule;
import cyrenor.module.do_Global.implement.do_Global_Model;
import designer.DesignerServer;
import frame.DoBaseActivity;
import frame.activity.Test1Activity;
import frame.framework.DoLogEngine;
import frame.helper.DoRuntimeHelper;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {
	/**
	 * A fresh folder for each test, served by the designer as its package.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * The preferences file the screen reads and writes; tests seed lastServiceIP and flags here
	 * before start so the screen shows them.
	 */
	private final SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("doDebugger_preferences", Context.MODE_PRIVATE);
	/**
	 * Set only by designer(); tearDown stops it when it was started.
	 */
	private DesignerServer designer;

	@After public void tearDown() {
		// Landscape is static on DoBaseActivity, and the crash test finds a handler on the test
		// thread after running, so both are reset to keep them out of later tests.
		if (designer != null) designer.stop();
		DoBaseActivity.setLandscape(false);
		Thread.currentThread().setUncaughtExceptionHandler(null);
	}

	/** Starts the designer on a free port, serving a package with app.doproj (main app "m"); gives its address. */
	private String designer() throws Exception {
		// The package must name main app "m", because the crash and run tests look under
		// deviceone/m.
		DoIOHelper.writeAllText(tmp.getRoot() + "/app.doproj", "{\"mainAppID\":\"m\"}");
		// Port 0 lets the server take any free port; getPort reports the one it bound.
		designer = new DesignerServer(tmp.getRoot(), 0).start();
		return "127.0.0.1:" + designer.getPort();
	}

	private static Main2Activity start(Intent intent) {
		return Robolectric.buildActivity(Main2Activity.class, intent).setup().get();
	}

	/**
	 * The folder an update unpacks into and that run reads the package from.
	 */
	private static String src(Main2Activity a) { return DoRuntimeHelper.getSourceRootPath(a) + "/deviceone"; }

	/** Writes app.doproj into the source folder and runs; gives the data of "launch" and "loaded" if fired. */
	private static List<String> run(Main2Activity a) throws Exception {
		// Without app.doproj run only logs an error, as runWithoutPackageIsLogged shows.
		DoIOHelper.writeAllText(src(a) + "/app.doproj", "{\"mainAppID\":\"m\"}");
		List<String> seen = new ArrayList<>();
		((DoModule) DoServiceContainer.getGlobal()).getEventCenter().subscribe("launch", (n, r) -> {
			seen.add(r.getResult().toString());
			((DoModule) DoServiceContainer.getApp()).getEventCenter().subscribe("loaded", (n2, r2) -> seen.add(n2));
		});
		a.findViewById(R.id.btn_run).performClick();
		// The list is read right after the click, so callers rely on both events having fired
		// within performClick.
		return seen;
	}

	private static void pick(Main2Activity a, String ip) {
		// Clicking the address field starts the address screen for a result. The result is then
		// fed back directly, with code 1000 as that screen's button sends, without running that
		// screen.
		a.findViewById(R.id.et_ip).performClick();
		ShadowActivity s = shadowOf(a);
		s.receiveResult(s.getNextStartedActivityForResult().intent, 1000, new Intent().putExtra("ip", ip));
	}

	@Test public void mainScreenRestoresAndSavesOptions() {
		sp.edit().putBoolean("isClearFlag", true).putString("lastServiceIP", "10.0.0.7:9000").commit();
		Main2Activity a = start(null);
		// The version line holds the device IP as one run of non-space characters, followed by
		// version 1.0.
		assertTrue(((TextView) a.findViewById(R.id.tv_ver)).getText().toString().matches("本机IP地址: \\S+  当前版本：1\\.0"));
		CheckTextView log = a.findViewById(R.id.cb_log), clear = a.findViewById(R.id.cb_clear), land = a.findViewById(R.id.cb_landscape);
		assertTrue(log.isChecked() && clear.isChecked() && !land.isChecked());
		// Index 2 is the right-hand compound drawable, where the check image is drawn; its
		// resource id tells which state was set.
		assertEquals(R.drawable.appworker_main_checkbox_on, shadowOf(clear.getCompoundDrawables()[2]).getCreatedFromResId());
		log.performClick();
		land.performClick();
		assertEquals(R.drawable.appworker_main_checkbox_off, shadowOf(log.getCompoundDrawables()[2]).getCreatedFromResId());
		// Each click writes its flag at once: turning log off stores isDebugFlag false, and
		// turning landscape on stores landscapeFlag true.
		assertFalse(sp.getBoolean("isDebugFlag", true));
		assertTrue(sp.getBoolean("landscapeFlag", false));
		TextView ip = a.findViewById(R.id.et_ip);
		assertEquals("10.0.0.7:9000", ip.getText().toString());
		// The field takes no typed input, so addresses arrive only through the address screen, as
		// the next tests do.
		assertEquals(InputType.TYPE_NULL, ip.getInputType());
	}

	@Test public void addressIsPickedInTheAddressScreen() {
		MyUtils.saveData(RuntimeEnvironment.getApplication(), "10.0.0.2:9100");
		Main2Activity a = start(null);
		a.findViewById(R.id.et_ip).performClick();
		// The started intent carries the field's address, which the address screen copies into its
		// search box.
		Intent it = shadowOf(a).getNextStartedActivityForResult().intent;
		IPListActivity l = Robolectric.buildActivity(IPListActivity.class, it).setup().get();
		android.widget.SearchView sv = l.findViewById(R.id.sv);
		assertEquals(((TextView) a.findViewById(R.id.et_ip)).getText().toString(), sv.getQuery().toString());
		android.widget.ListView lv = l.findViewById(R.id.lv);
		// Tapping the first history row copies it into the search box, and the button then shows
		// its confirm label.
		lv.performItemClick(null, 0, 0);
		assertEquals("10.0.0.2:9100", sv.getQuery().toString());
		TextView ok = l.findViewById(R.id.btn_cancel);
		assertEquals("确定", ok.getText().toString());
		ok.performClick();
		// Hands the address screen's own result back to the main screen, completing the round
		// trip.
		shadowOf(a).receiveResult(it, shadowOf(l).getResultCode(), shadowOf(l).getResultIntent());
		assertEquals("10.0.0.2:9100", ((TextView) a.findViewById(R.id.et_ip)).getText().toString());
		// The picked address is split at the colon into the static host and port fields.
		assertEquals("10.0.0.2", Main2Activity.appServerIP);
		assertEquals("9100", Main2Activity.appServerPort);
	}

	@Test public void addressWithAndWithoutPort() {
		sp.edit().putString("lastServiceIP", "10.0.0.7:9000").commit();
		Main2Activity a = start(null);
		assertEquals("10.0.0.7:9000", Main2Activity.appServerIP + ":" + Main2Activity.appServerPort);
		pick(a, "10.0.0.8");
		assertEquals("10.0.0.8:9399", Main2Activity.appServerIP + ":" + Main2Activity.appServerPort);
		pick(a, "");
		assertEquals("10.0.0.8", ((TextView) a.findViewById(R.id.et_ip)).getText().toString());
		assertEquals("10.0.0.8:9399", Main2Activity.appServerIP + ":" + Main2Activity.appServerPort);
	}

	@Test public void updateDownloadsAndUnpacksThePackage() throws Exception {
		String address = designer();
		sp.edit().putString("lastServiceIP", address).commit();
		Main2Activity a = start(null);
		// A stale file in the source folder must be gone after the update, so unpacking replaces
		// the folder's contents.
		DoIOHelper.writeAllText(src(a) + "/old.js", "x");
		a.findViewById(R.id.btn_update).performClick();
		// Update asks for write storage first, and the request is answered by hand with grants so
		// that the download goes ahead.
		ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
		a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
		// Download and unpack run off the main thread, and the completion toast marks their end.
		waitFor(() -> "更新完成！".equals(ShadowToast.getTextOfLatestToast()));
		// The downloaded archive stays in the data root as build.do.
		assertTrue(new File(DoRuntimeHelper.getDataRootPath(a) + "/build.do").isFile());
		assertTrue(DoIOHelper.existFile(src(a) + "/app.doproj"));
		assertFalse(DoIOHelper.existFile(src(a) + "/old.js"));
		// A successful update stores the address as the last one used and adds it to the history.
		assertEquals(address, sp.getString("lastServiceIP", null));
		assertEquals(Arrays.asList(address), MyUtils.getData(a));
	}

	@Test public void updateClearsTheOldEnvironmentOnlyWithClearOn() throws Exception {
		// Granted up front so that update skips the permission request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		sp.edit().putString("lastServiceIP", designer()).commit();
		Main2Activity a = start(null);
		String data = DoRuntimeHelper.getDataRootPath(a) + "/deviceone/m/x.txt";
		SharedPreferences deviceone = a.getSharedPreferences("deviceone", Context.MODE_PRIVATE);
		do_Global_Model g = (do_Global_Model) DoServiceContainer.getGlobal();
		// The first pass, with clear off, must keep the preference, the global memory and the data
		// file. The second pass turns clear on and expects all three gone. The same three values
		// are rewritten before each pass.
		for (boolean clear : new boolean[] {false, true}) {
			if (clear) a.findViewById(R.id.cb_clear).performClick();
			deviceone.edit().putString("k", "v").commit();
			g.setMemory("k", "v");
			DoIOHelper.writeAllText(data, "x");
			// Reset so that waitFor sees this pass's toast rather than the previous one.
			ShadowToast.reset();
			a.findViewById(R.id.btn_update).performClick();
			waitFor(() -> "更新完成！".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(!clear, deviceone.contains("k"));
			assertEquals(!clear, g.getMemory("k") != null);
			assertEquals(!clear, DoIOHelper.existFile(data));
		}
	}

	@Test public void designerNotAnsweringGivesTheDialog() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int port;
		// Binds a free port and closes it at once, so nothing listens there and the update cannot
		// connect.
		try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
		sp.edit().putString("lastServiceIP", "127.0.0.1:" + port).commit();
		Main2Activity a = start(null);
		a.findViewById(R.id.btn_update).performClick();
		// A failed connection shows an alert dialog with this message instead of the completion
		// toast.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "连接服务错误，请检查配置或网络！".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
	}

	@Test public void runLaunchesTheMainApp() throws Exception {
		sp.edit().putString("lastServiceIP", "10.0.0.3:9500").putBoolean("landscapeFlag", true).commit();
		// With __TYPE "share", the launch data's type is "share" and its data holds the remaining
		// extras, here k.
		Main2Activity a = start(new Intent().putExtra("__TYPE", "share").putExtra("k", "v"));
		// launch arrives first with the launch data, then loaded from the app.
		assertEquals(Arrays.asList("{\"type\":\"share\",\"data\":{\"k\":\"v\"}}", "loaded"), run(a));
		assertEquals("m", DoServiceContainer.getApp().getAppID());
		// The data file system is rooted at deviceone/<main app id> inside the data root.
		assertEquals(DoRuntimeHelper.getDataRootPath(a) + "/deviceone/m", DoServiceContainer.getDataFS().getRootPath());
		assertNotNull(DoServiceContainer.getSourceFS());
		assertNotNull(DoServiceContainer.getInitDataFS());
		DoLogEngine log = DoServiceContainer.getLogEngine();
		assertTrue(log.isDebugModel());
		assertEquals("10.0.0.3:9500", log.getDesignerAddress());
		// landscapeFlag, set before start, makes later activities request landscape; a fresh
		// Test1Activity shows it.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
				Robolectric.buildActivity(Test1Activity.class).setup().get().getRequestedOrientation());
	}

	@Test public void launchDataFromTheIntent() throws Exception {
		// pushData gives type notification and locaLNotificationData gives type locaLNotification,
		// each with the string as data. Other extras give type other with them as an object, and a
		// VIEW intent gives type other with its query parameters as the object.
		assertEquals("{\"type\":\"notification\",\"data\":\"p\"}", run(start(new Intent().putExtra("pushData", "p"))).get(0));
		assertEquals("{\"type\":\"locaLNotification\",\"data\":\"n\"}", run(start(new Intent().putExtra("locaLNotificationData", "n"))).get(0));
		assertEquals("{\"type\":\"other\",\"data\":{\"k\":\"v\"}}", run(start(new Intent().putExtra("k", "v"))).get(0));
		assertEquals("{\"type\":\"other\",\"data\":{\"a\":\"1\",\"b\":\"2\"}}",
				run(start(new Intent(Intent.ACTION_VIEW, Uri.parse("demo://x?a=1&b=2")))).get(0));
	}

	@Test public void runWithoutPackageIsLogged() throws Exception {
		Main2Activity a = start(null);
		a.findViewById(R.id.btn_run).performClick();
		// With no app.doproj, run writes a log entry starting with "initApp".
		assertTrue(DoServiceContainer.getLogEngine().getLogs().get(0).startsWith("initApp"));
	}

	@Test public void crashLogIsWrittenAndSentToTheDesigner() throws Exception {
		// A crash log left in the main app's log folder is sent to the designer by run and then
		// deleted, which waitFor watches for.
		sp.edit().putString("lastServiceIP", designer()).commit();
		Main2Activity a = start(null);
		String crash = DoRuntimeHelper.getDataRootPath(a) + "/deviceone/m/log/crashLog.txt";
		DoIOHelper.writeAllText(crash, "boom");
		run(a);
		waitFor(() -> !new File(crash).exists());
		// The designer keeps what it received; the first entry carries the crash text at level
		// error.
		JSONObject sent = new JSONObject(designer.getLogs().get(0));
		assertEquals("boom", sent.getString("text"));
		assertEquals("error", sent.getString("level"));
		Thread t = Thread.currentThread();
		List<Throwable> passedOn = new ArrayList<>();
		Thread.UncaughtExceptionHandler byDefault = Thread.getDefaultUncaughtExceptionHandler();
		// The test thread's handler writes the crash log and then passes the exception on to the
		// default handler. A collecting default is swapped in so the process keeps running and the
		// pass-on can be checked, and finally restores it.
		Thread.setDefaultUncaughtExceptionHandler((th, e) -> passedOn.add(e)); // a device's ends the process
		try {
			t.getUncaughtExceptionHandler().uncaughtException(t, new IllegalStateException("kaput"));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(byDefault);
		}
		assertEquals("kaput", passedOn.get(0).getMessage());
		String text = DoIOHelper.readUTF8File(crash);
		// The log holds the exception line and a MODEL: line, and ends with a yyyy-MM-dd HH:mm:ss
		// timestamp.
		assertTrue(text, text.contains("IllegalStateException: kaput") && text.contains("MODEL:")
				&& text.matches("(?s).*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d$"));
	}

	@Test public void networkChangeAndPauseUpdateTheScreen() {
		ActivityController<Main2Activity> c = Robolectric.buildActivity(Main2Activity.class).setup();
		Main2Activity a = c.get();
		TextView ver = a.findViewById(R.id.tv_ver);
		String line = ver.getText().toString();
		// Blanking the line before the broadcast shows that the connectivity receiver rebuilds it.
		ver.setText("");
		a.sendBroadcast(new Intent(Main2Activity.CONNECTIVITY_CHANGE_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(line, ver.getText().toString());
		Rect r = new Rect();
		a.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		do_Global_Model g = (do_Global_Model) DoServiceContainer.getGlobal();
		// Pausing stores the visible window frame's size in the global model.
		c.pause();
		assertEquals(r.width() + "x" + r.height(), g.getScreenWidth() + "x" + g.getScreenHeight());
		c.resume();
		// In landscape the stored size is turned and corrected by the bar height: width is frame
		// height plus bar, and height is frame width minus bar. For example, a 480x800 frame with
		// a 50 bar gives 850x430.
		a.findViewById(R.id.cb_landscape).performClick();
		c.pause();
		int bar = DoServiceContainer.getBarHeight(a);
		assertEquals((r.height() + bar) + "x" + (r.width() - bar), g.getScreenWidth() + "x" + g.getScreenHeight());
	}
}
