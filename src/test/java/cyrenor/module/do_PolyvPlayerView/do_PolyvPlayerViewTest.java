/*
 * Tests the video player module and its PolyvPlayer view. The catalog helper writes a one-minute
 * video v1 into a temporary folder and points the polyv.catalog system property at it; tearDown
 * clears the property so tests do not share it. The playback tests invoke play, pause and resume,
 * then read getCurrentPosition, advancing the main looper one second at a time. Position grows by
 * 1000 ms for each second spent playing. The view tests reach the SDK's ad listener by reflection
 * and check the player's size after a configuration change.
 */
package cyrenor.module.do_PolyvPlayerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.test.platform.app.InstrumentationRegistry;

import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent;
import com.easefun.polyvsdk.video.listener.IPolyvOnAdvertisementEventListener2;
import com.easefun.polyvsdk.vo.PolyvADMatterVO;

import core.DoServiceContainer;
import core.interfaces.DoIUIModuleView;
import core.object.DoInvokeResult;
import core.object.DoUIModule;
import cyrenor.module.do_PolyvPlayerView.custom.player.PolyvPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import testsupport.TestEngine;

@RunWith(RobolectricTestRunner.class)
public class do_PolyvPlayerViewTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void tearDown() { System.clearProperty("polyv.catalog"); }

	/** A catalogue with one video, v1, of a minute. */
	private void catalog() throws Exception {
		File dir = tmp.newFolder("catalog");
		Files.write(new File(dir, "v1.json").toPath(), "{\"duration\":\"00:01:00\"}".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(dir, "v1.mp4").toPath(), new byte[4]);
		System.setProperty("polyv.catalog", dir.getPath());
	}

	@Test
	public void playPauseResumeAndPosition() throws Exception {
		catalog();
		TestEngine engine = new TestEngine();
		DoUIModule view = DoServiceContainer.getUIModuleFactory().createUIModule("do_PolyvPlayerView", engine.page, new HashMap<>());

		// play is async: the played callback fires at once, and playback starts at process, 2000
		// ms.
		view.invokeAsyncMethod("play", new JSONObject("{vid:'v1', process:2000}"), engine, "played");
		assertTrue(engine.names.contains("played"));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// One second later the position is 2000 + 1000.
		assertEquals(3000, position(view, engine));
		view.invokeSyncMethod("pause", new JSONObject(), engine, new DoInvokeResult(view.getUniqueKey()));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// While paused, a second passes and the position stays at 3000.
		assertEquals(3000, position(view, engine));
		view.invokeSyncMethod("resume", new JSONObject(), engine, new DoInvokeResult(view.getUniqueKey()));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// Once resumed, the next second moves it on to 4000.
		assertEquals(4000, position(view, engine));
	}

	@Test
	public void disposedViewNoLongerPlaysNorFollowsThePage() throws Exception {
		catalog();
		TestEngine engine = new TestEngine();
		DoUIModule view = DoServiceContainer.getUIModuleFactory().createUIModule("do_PolyvPlayerView", engine.page, new HashMap<>());
		view.invokeAsyncMethod("play", new JSONObject("{vid:'v1'}"), engine, "played");
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		((DoIUIModuleView) view.getCurrentUIModuleView()).onDispose();
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(engine.pageActivity);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(engine.pageActivity);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(1000, position(view, engine));
	}

	@Test
	public void tappingAnAdvertisementOpensItsLink() throws Exception {
		TestEngine engine = new TestEngine();
		PolyvPlayer player = new PolyvPlayer(engine.pageActivity);
		// The listener sits in a private field of PolyvVideoViewListenerEvent and is read by
		// reflection from the player's video view.
		Field ads = PolyvVideoViewListenerEvent.class.getDeclaredField("advertisementEventListener");
		ads.setAccessible(true);
		((IPolyvOnAdvertisementEventListener2) ads.get(player.findViewById(R.id.polyv_video_view))).onClick(new PolyvADMatterVO("https://ad.example.com/a"));
		// The ad's link is opened from the page as an intent carrying the link as its data.
		Intent opened = shadowOf(engine.pageActivity).getNextStartedActivity();
		assertEquals(Uri.parse("https://ad.example.com/a"), opened.getData());
	}

	@Test
	public void portraitBeforeAnyLandscapeKeepsThePlayerSize() throws Exception {
		TestEngine engine = new TestEngine();
		PolyvPlayer player = new PolyvPlayer(engine.pageActivity);
		((ViewGroup) engine.pageActivity.findViewById(android.R.id.content)).addView(player, new FrameLayout.LayoutParams(300, 200));
		// The current configuration is portrait and no landscape change came first, so the 300 by
		// 200 size set on attach must stay.
		engine.pageActivity.onConfigurationChanged(engine.pageActivity.getResources().getConfiguration());
		assertEquals(300, player.getLayoutParams().width);
		assertEquals(200, player.getLayoutParams().height);
	}

	private static int position(DoUIModule view, TestEngine engine) throws Exception {
		DoInvokeResult r = new DoInvokeResult(view.getUniqueKey());
		view.invokeSyncMethod("getCurrentPosition", new JSONObject(), engine, r);
		// getCurrentPosition returns milliseconds as an Integer.
		return (Integer) r.getResult();
	}
}
