/*
 * Tests the M0017_Polyv singleton module against catalogue entries that setUp writes into a
 * temporary folder named by the polyv.catalog property. It covers info and paging, downloads with
 * their downloadProgress, success, fail and stop events, cache state and clearing, playback
 * through the full-screen activity or a window player, and the meta-data check. sync and async
 * call the module through the test engine. async and await then poll with until, which sleeps and
 * idles the main looper so background work can post its results. Each test gets a fresh engine and
 * module, and tearDown clears the property.
 */
package cyrenor.module.M0017_Polyv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.PolyvSDKClient;

import core.DoServiceContainer;
import core.object.DoInvokeResult;
import core.object.DoModule;

import cyrenor.module.M0017_Polyv.implement.db.PolyvDownloadSQLiteHelper;
import cyrenor.module.do_PolyvPlayerView.custom.activity.PolyvPlayerActivity;
import cyrenor.module.do_PolyvPlayerView.custom.player.PolyvPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestEngine;

@RunWith(RobolectricTestRunner.class)
public class M0017_PolyvTest {
	/**
	 * Holds the catalogue folder, which is removed after each test.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private TestEngine engine;
	private DoModule polyv;

	@Before
	public void setUp() throws Exception {
		File dir = tmp.newFolder("catalog");
		// v1 lists two file sizes and gets a local file; v2 gets one; v3 has an entry but no file,
		// which the failed-download test relies on.
		entry(dir, "v1", "{title:'一', duration:'00:01:00', first_image:'http://img/v1.jpg', df:2, filesize:[131072, 262144]}");
		entry(dir, "v2", "{title:'二', duration:'00:00:30', df:1, filesize:[4]}");
		entry(dir, "v3", "{title:'三', duration:'00:00:30', df:1, filesize:[4]}");
		Files.write(new File(dir, "v1.mp4").toPath(), new byte[131072]);
		Files.write(new File(dir, "v2.mp4").toPath(), new byte[4]);
		System.setProperty("polyv.catalog", dir.getPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a device with its storage mounted
		// The per-path state of each external files folder is set too, not only the global state.
		for (File f : RuntimeEnvironment.getApplication().getExternalFilesDirs(null)) ShadowEnvironment.setExternalStorageState(f, Environment.MEDIA_MOUNTED);
		engine = new TestEngine();
		// The module is created and its four download events are listened to before any test calls
		// it.
		engine.listen(polyv = module(), "downloadProgress", "success", "fail", "stop");
	}

	@After
	public void tearDown() { System.clearProperty("polyv.catalog"); }

	private static void entry(File dir, String vid, String json) throws Exception {
		// Parsed and written out again, so the single-quoted shorthand above is stored as standard
		// JSON.
		Files.write(new File(dir, vid + ".json").toPath(), new JSONObject(json).toString().getBytes(StandardCharsets.UTF_8));
	}

	private DoModule module() throws Exception {
		// Taken from the singleton factory for the current engine; initNeedsAllThreeMetaDataValues
		// shows that creation fails when the meta-data is incomplete.
		return DoServiceContainer.getSingletonModuleFactory().getSingletonModuleByID(engine, "M0017_Polyv");
	}

	private Object sync(String method, String json) throws Exception {
		// The result object is keyed by the module's unique key; null comes back when the method
		// sets no result.
		DoInvokeResult r = new DoInvokeResult(polyv.getUniqueKey());
		polyv.invokeSyncMethod(method, new JSONObject(json), engine, r);
		return r.getResult();
	}

	/** Calls an asynchronous method and waits for its callback (null when none comes). */
	private Object async(String method, String json) throws Exception {
		// The callback name gets the count of names recorded so far, for example getInfo0 on a
		// fresh engine, so an earlier callback of the same method cannot end the wait.
		int n = engine.names.size();
		polyv.invokeAsyncMethod(method, new JSONObject(json), engine, method + n);
		return await(method + n);
	}

	/** The last result of this callback or event, waiting for background work until it came. */
	private Object await(String name) throws Exception {
		// Returns at once if the name has already arrived, and engine.last then gives its latest
		// result.
		until(() -> engine.names.contains(name));
		return engine.last(name);
	}

	private static void until(BooleanSupplier done) throws InterruptedException {
		// At most 3000 rounds of 10 ms, about 30 seconds. On timeout it returns quietly and leaves
		// the next assertion to fail.
		for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			// Idling after each sleep runs what the background work posted to the main thread.
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void makingTheModuleSetsUpTheDownloadFolder() throws Exception {
		// Creating the module in setUp is enough for the download folder to exist.
		File dir = PolyvSDKClient.getInstance().getDownloadDir();
		assertTrue(dir.isDirectory());
		assertTrue(dir.getPath().endsWith("easefundownload/defalut"));
	}

	@Test
	public void getInfoCallsBackTheCatalogueEntry() throws Exception {
		JSONObject info = (JSONObject) async("getInfo", "{id:'v1'}");
		assertEquals("v1", info.get("id"));
		assertEquals("00:01:00", info.get("duration"));
		assertEquals("http://img/v1.jpg", info.get("imageUrl"));
		// fileSize mirrors the entry's array, while bitRates is one string of labels, two for v1.
		assertEquals("[131072, 262144]", info.get("fileSize").toString());
		assertEquals("[流畅, 高清]", info.get("bitRates"));
	}

	@Test
	public void getListCallsBackOnePage() throws Exception {
		// Pages are zero-based and follow catalogue order: page 0 of size 2 holds v1 and v2, and
		// page 1 holds only v3.
		JSONArray first = (JSONArray) async("getList", "{pageIndex:0, pageSize:2}");
		assertEquals(2, first.length());
		assertEquals("v1", first.getJSONObject(0).get("id"));
		assertEquals("二", first.getJSONObject(1).get("title"));
		JSONArray second = (JSONArray) async("getList", "{pageIndex:1, pageSize:2}");
		assertEquals(1, second.length());
		assertEquals("v3", second.getJSONObject(0).get("id"));
	}

	@Test
	public void downloadFetchesTheFileAndTheCacheCanBeCleared() throws Exception {
		// download returns at once and success arrives later, while the first progress event
		// recorded for v1 reports 0.50.
		sync("download", "{id:'v1', bitRate:1}");
		assertEquals("{\"type\":0,\"id\":\"v1\"}", await("success").toString());
		assertEquals("{\"id\":\"v1\",\"progress\":\"0.50\"}", engine.results.get(engine.names.indexOf("downloadProgress")).getResult().toString());
		// The finished file is stored in the SDK download folder under the video id.
		assertTrue(new File(PolyvSDKClient.getInstance().getDownloadDir(), "v1.mp4").isFile());
		// A finished download reports process 1.00 and isLocal 1.
		assertEquals("{\"id\":\"v1\",\"process\":\"1.00\",\"isLocal\":1,\"downState\":\"成功\"}", async("getCacheState", "{id:'v1'}").toString());
		// Stopping an already finished download still fires stop with result 1.
		sync("stopDownload", "{id:'v1', bitRate:1}");
		assertEquals("{\"id\":\"v1\",\"result\":1}", engine.last("stop").toString());
		// Clearing by id deletes the file, and the record's state no longer reads as finished.
		assertEquals(1, ((JSONObject) async("clearCacheById", "{id:'v1'}")).get("isSuccess"));
		assertFalse(new File(PolyvSDKClient.getInstance().getDownloadDir(), "v1.mp4").exists());
		assertEquals("准备", ((JSONObject) async("getCacheState", "{id:'v1'}")).get("downState"));
		sync("download", "{id:'v2', bitRate:1}");
		// The first success was v1's, so two successes mean v2 has finished as well.
		until(() -> java.util.Collections.frequency(engine.names, "success") == 2); // v2's own success
		// clearCache with an empty argument removes every download record.
		assertEquals(1, ((JSONObject) async("clearCache", "{}")).get("isSuccess"));
		assertTrue(PolyvDownloadSQLiteHelper.getInstance(engine.pageActivity).getAll().isEmpty());
	}

	/** The intent that play started, once a toast or a started activity shows it is done; null if none. */
	private Intent playStarted(String json) throws Exception {
		// play ends either by starting the player activity or by showing a toast, so until waits
		// for whichever comes first.
		sync("play", json);
		until(() -> shadowOf(engine.pageActivity).peekNextStartedActivityForResult() != null || ShadowToast.getTextOfLatestToast() != null);
		// Taking the started intent consumes it, so the next play sees only its own.
		ShadowActivity.IntentForResult started = shadowOf(engine.pageActivity).getNextStartedActivityForResult();
		return started == null ? null : started.intent;
	}

	@Test
	public void playOpensThePlayerActivityWithTheLocalCopyOnceDownloaded() throws Exception {
		// Before any download, the intent carries the requested position and bitrate, with isLocal
		// false.
		Intent online = playStarted("{id:'v1', process:5, bitRate:2}");
		assertEquals(PolyvPlayerActivity.class.getName(), online.getComponent().getClassName());
		assertEquals("v1", online.getStringExtra("vid"));
		assertEquals(5, online.getIntExtra("position", -1));
		assertEquals(2, online.getIntExtra("bitrate", -1));
		assertFalse(online.getBooleanExtra("isLocal", true));
		sync("download", "{id:'v1', bitRate:1}");
		await("success");
		// Once v1 has downloaded, play opens its local copy even without a bitrate.
		assertTrue(playStarted("{id:'v1'}").getBooleanExtra("isLocal", false));
	}

	/**
	 * Window players are added straight onto the decor view, so its children show them.
	 */
	private ViewGroup decor() { return (ViewGroup) engine.pageActivity.getWindow().getDecorView(); }

	private PolyvPlayer window(String json) throws Exception {
		sync("showWindow", json);
		// Waits until the top-most decor child is a player.
		until(() -> decor().getChildAt(decor().getChildCount() - 1) instanceof PolyvPlayer);
		return (PolyvPlayer) decor().getChildAt(decor().getChildCount() - 1);
	}

	@Test
	public void showWindowAddsOnePlayerScaledByThePageZoom() throws Exception {
		int children = decor().getChildCount();
		PolyvPlayer player = window("{id:'v1', x:75, y:134, width:375, height:667}");
		double xz = engine.page.getRootView().getXZoom(), yz = engine.page.getRootView().getYZoom();
		FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) player.getLayoutParams();
		// Design units are scaled by the page root's zoom and rounded: x 75 at zoom 0.5 gives
		// 37.5, which rounds to a 38 margin.
		assertEquals(Math.round(75 * xz), p.leftMargin);
		assertEquals(Math.round(134 * yz), p.topMargin);
		assertEquals(Math.round(375 * xz), p.width);
		assertEquals(Math.round(667 * yz), p.height);
		// A second showWindow replaces the player, so only one child is added overall.
		window("{id:'v1'}");
		assertEquals(children + 1, decor().getChildCount());
	}

	@Test
	public void currentTimeStateAndStopActOnThePlayingPlayer() throws Exception {
		window("{id:'v1', process:0}");
		// Two idle seconds advance playback from process 0 to 2000 ms, while state 1 means
		// playing.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(2000, sync("getCurrentTime", "{}"));
		assertEquals(1, ((JSONObject) sync("getState", "{}")).get("state"));
		int children = decor().getChildCount();
		// stop removes the window player from the decor view and sets state 0.
		sync("stop", "{}");
		assertEquals(children - 1, decor().getChildCount());
		assertEquals(0, ((JSONObject) sync("getState", "{}")).get("state"));

		// The full-screen player starts at process 1000, so three idle seconds later
		// getCurrentTime reads 4000.
		Robolectric.buildActivity(PolyvPlayerActivity.class, playStarted("{id:'v2', process:1000}")).setup();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(4000, sync("getCurrentTime", "{}"));
		assertEquals(1, ((JSONObject) sync("getState", "{}")).get("state"));
		sync("stop", "{}");
		assertEquals(0, ((JSONObject) sync("getState", "{}")).get("state"));
	}

	@Test
	public void theFullScreenPlayerLeavesTheWindowPlayerAlone() throws Exception {
		PolyvPlayer win = window("{id:'v1', process:0}");
		ActivityController<PolyvPlayerActivity> full = Robolectric.buildActivity(PolyvPlayerActivity.class, playStarted("{id:'v2'}")).setup();
		// While the full-screen player is open, stop acts on it alone and the window player stays
		// attached.
		sync("stop", "{}"); // the full-screen player's
		assertSame(decor(), win.getParent());
		full.pause().stop().destroy();
		// With the activity destroyed, state and time come from the window player again, at least
		// 2000 after its two seconds.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(1, ((JSONObject) sync("getState", "{}")).get("state"));
		assertTrue((int) sync("getCurrentTime", "{}") >= 2000);
		sync("stop", "{}");
		assertNull(win.getParent());
	}

	@Test
	public void initNeedsAllThreeMetaDataValues() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		// Removing one of the three meta-data values from the package info makes module creation
		// fail with the configuration message.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("M0017PolyvIv");
		// A new engine makes module() create the module afresh, so the meta-data is read again.
		engine = new TestEngine();
		try {
			module();
			fail();
		} catch (Exception e) {
			assertEquals("第三方参数配置 的值不能为空！请在后台配置", e.getMessage());
		}
	}

	@Test
	public void getInfoRejectsAnEmptyIdAndToastsAnUnknownOne() throws Exception {
		try {
			// An empty id throws from the call itself, before any callback.
			async("getInfo", "{id:''}");
			fail();
		} catch (Exception e) {
			assertEquals("id不能为空！", e.getMessage());
		}
		// An unknown id shows a toast and never fires the callback.
		polyv.invokeAsyncMethod("getInfo", new JSONObject("{id:'nope'}"), engine, "info");
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertFalse(engine.names.contains("info"));
		assertEquals("获取下载信息失败，请重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedDownloadFiresFailAndOfflinePlayNeedsAFinishedCopy() throws Exception {
		// v3 has no file, so its download fires fail with a message naming the id, and its cache
		// state records the failure.
		sync("download", "{id:'v3', bitRate:1}");
		assertEquals("视频不存在: v3", ((JSONObject) await("fail")).get("message"));
		assertEquals("失败", ((JSONObject) async("getCacheState", "{id:'v3'}")).get("downState"));
		// With no active network, play can use only a finished local copy.
		shadowOf((ConnectivityManager) engine.pageActivity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		sync("play", "{id:'v2'}"); // no record: nothing opens (the tasks run in turn, so v3's toast comes after)
		// v3's copy failed, so nothing starts, and the single toast shown in the whole test is the
		// no-network one.
		assertNull(playStarted("{id:'v3'}"));
		assertEquals("没有网络连接", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
