/*
 * Covers the web shop module: a view whose only child is a YouzanBrowser, script methods for
 * loading and history, and events raised from browser callbacks and from messages posted on the
 * page's bridge. It also checks login cookies and the file chooser. setUp creates the module,
 * shows its view as the page's content and listens for every event the module can raise. Helpers
 * drive the browser's shadow: nav pushes history and loads a url, post delivers a bridge message,
 * and last reads an event's latest value as text.
 */
package cyrenor.module.M0017_youzan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;

import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdkx5.YouzanBrowser;

import core.DoServiceContainer;
import core.object.DoInvokeResult;
import core.object.DoUIModule;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import testsupport.TestEngine;

@RunWith(RobolectricTestRunner.class)
public class M0017_youzanTest {
	/**
	 * Three pages of one shop, used as history entries.
	 */
	static final String A = "https://shop.youzan.com/a", B = "https://shop.youzan.com/b", C = "https://shop.youzan.com/c";
	TestEngine engine;
	DoUIModule yz;

	@Before
	public void setUp() throws Exception {
		engine = new TestEngine();
		yz = DoServiceContainer.getUIModuleFactory().createUIModule("M0017_youzan", engine.page, new HashMap<>());
		engine.pageActivity.setContentView((View) yz.getCurrentUIModuleView()); // the page shows the view
		engine.listen(yz, "loadTitle", "loadFinished", "loadStartUrl", "shouldLogIn", "authorizationSuccess", "authorizationFail",
				"settlement", "buyNow", "paySuccess", "onShare", "addToChar", "LoginSuccess");
	}

	Object call(String name, String json) throws Exception {
		// The result holder keyed to the module collects the method's return value, and the assert
		// names the method when the invoke is refused.
		DoInvokeResult r = new DoInvokeResult(yz.getUniqueKey());
		assertTrue(name, yz.invokeSyncMethod(name, new JSONObject(json), engine, r));
		return r.getResult();
	}

	YouzanBrowser browser() {
		// The browser is always child 0 of the module's view; refershInit replaces it, so it is
		// fetched anew rather than kept.
		return (YouzanBrowser) ((ViewGroup) yz.getCurrentUIModuleView()).getChildAt(0);
	}

	/** The web engine: goes to url (a new history entry when push) and reports the page's loading. */
	void nav(String url, boolean push) {
		if (push) shadowOf(browser()).pushEntryToHistory(url);
		browser().loadUrl(url);
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Calls the object the browser registered as YZAndroidBridge, as script in the page would.
	 */
	void post(String name, String json) {
		((YouzanBrowser.Bridge) shadowOf(browser()).getJavascriptInterface("YZAndroidBridge")).postMessage(name, json);
	}

	String last(String event) {
		Object r = engine.last(event);
		// null when the event never fired, otherwise its value as text.
		return r == null ? null : r.toString();
	}

	@Test
	public void initRefreshAndNavigation() throws Exception {
		call("load", "{\"url\":\"" + A + "\"}"); // no browser yet: load makes it
		assertEquals(A, call("getUrl", "{}"));
		// Loading also gives the SDK its client id and app key.
		assertEquals("local-youzan-client", YouzanSDK.clientId);
		assertEquals("local-youzan-appkey", YouzanSDK.appKey);
		YouzanBrowser old = browser();
		// refershInit destroys the old browser and puts a new one in its place, leaving a single
		// child.
		call("refershInit", "{}");
		assertTrue(shadowOf(old).wasDestroyCalled());
		assertNotSame(old, browser());
		assertEquals(1, ((ViewGroup) yz.getCurrentUIModuleView()).getChildCount());

		call("load", "{\"url\":\"" + A + "\"}");
		// History holds A, then B and C are pushed, so goBack lands on B.
		shadowOf(browser()).pushEntryToHistory(A);
		nav(B, true);
		nav(C, true);
		call("reload", "{}");
		// reload reaches the browser exactly once.
		assertEquals(1, shadowOf(browser()).getReloadInvocations());
		assertEquals(true, call("canGoBack", "{}"));
		call("goBack", "{}");
		assertEquals(B, call("getUrl", "{}"));
		nav(C, true);
		// goRootBack returns to the first entry, A, after which there is no back.
		call("goRootBack", "{}");
		assertEquals(A, call("getUrl", "{}"));
		assertEquals(false, call("canGoBack", "{}"));
	}

	@Test
	public void browserEventsAndShare() throws Exception {
		call("init", "{}");
		// Makes every later load run the client's page-load callbacks, so the module's load events
		// fire.
		shadowOf(browser()).performSuccessfulPageLoadClientCallbacks();
		call("load", "{\"url\":\"" + A + "\"}");
		shadowOf(browser()).pushEntryToHistory(A);
		ShadowLooper.idleMainLooper();
		assertEquals(A, last("loadTitle"));
		assertEquals(A, ((JSONObject) engine.last("loadFinished")).getString("url"));
		nav(B, true);
		assertEquals(B, ((JSONObject) engine.last("loadStartUrl")).getString("url"));

		// Each bridge message maps to a module event: auth with isQueryLoginState false gives
		// shouldLogIn, authorizationError gives authorizationFail keeping only msg, addUp gives
		// settlement, paymentFinished gives paySuccess, and addToCart gives addToChar.
		post("auth", "{\"isQueryLoginState\":false}");
		post("authorizationSuccess", "");
		post("authorizationError", "{\"code\":1,\"msg\":\"denied\"}");
		post("addUp", "[{\"title\":\"t1\",\"num\":2}]");
		post("buyNow", "{\"title\":\"t2\"}");
		post("paymentFinished", "{\"tid\":\"E1\"}");
		post("addToCart", "{\"title\":\"t3\"}");
		// Drained so that any event posted to the main looper has fired before the checks.
		ShadowLooper.idleMainLooper();
		assertTrue(engine.names.contains("shouldLogIn"));
		assertTrue(engine.names.contains("authorizationSuccess"));
		assertEquals("{\"msg\":\"denied\"}", last("authorizationFail"));
		assertEquals("[{\"title\":\"t1\",\"num\":2}]", last("settlement"));
		assertEquals("{\"title\":\"t2\"}", last("buyNow"));
		assertEquals("{\"tid\":\"E1\"}", last("paySuccess"));
		assertEquals("{\"title\":\"t3\"}", last("addToChar"));

		// share raises onShare with the current page, B, as its link.
		yz.invokeAsyncMethod("share", new JSONObject(), engine, "cb");
		JSONObject share = (JSONObject) engine.last("onShare");
		assertEquals(B, share.getString("link"));
	}

	@Test
	public void loadStartUrlOnlyForNewEntriesOffPassport() throws Exception {
		call("init", "{}");
		shadowOf(browser()).performSuccessfulPageLoadClientCallbacks();
		nav(A, true);
		nav(B, true);
		// Drops the events of the two loads above so only what follows counts.
		engine.names.clear();
		nav("https://passport.youzan.com/login", true); // a new entry, but the sign-in site
		call("goBack", "{}");
		// Revisits of an old entry, a reload, and the sign-in site even as a new entry all finish
		// loading but raise no loadStartUrl.
		nav(B, false); // back to an old entry
		nav(B, false); // reloaded
		assertTrue(engine.names.contains("loadFinished"));
		assertFalse(engine.names.contains("loadStartUrl"));
	}

	@Test
	public void logInSyncsTokenAndLogOutDropsIt() throws Exception {
		call("load", "{\"url\":\"" + A + "\"}");
		// logIn raises LoginSuccess with a non-empty openId and stores it as the yz_open_id cookie
		// for the shop's pages.
		call("logIn", "{\"userId\":\"u1\",\"avatar\":\"http://img/a.png\"}");
		String openId = ((JSONObject) engine.last("LoginSuccess")).getString("openId");
		assertFalse(openId.isEmpty());
		assertTrue(CookieManager.getInstance().getCookie(A).contains("yz_open_id=" + openId));
		// After logOut no cookie at all is left for the page, not just the id.
		call("logOut", "{}");
		assertNull(CookieManager.getInstance().getCookie(A));
	}

	@Test
	public void fileChooserResultReachesThePage() throws Exception {
		call("load", "{\"url\":\"" + A + "\"}");
		Uri[][] got = new Uri[1][];
		// Opens the chrome client's file chooser with a callback that stores the chosen files,
		// asking for one image.
		shadowOf(browser()).getWebChromeClient().onShowFileChooser(browser(), v -> got[0] = v, new WebChromeClient.FileChooserParams() {
			public int getMode() { return MODE_OPEN; }
			public String[] getAcceptTypes() { return new String[]{"image/*"}; }
			public boolean isCaptureEnabled() { return false; }
			public CharSequence getTitle() { return null; }
			public String getFilenameHint() { return null; }
			public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
		});
		ShadowActivity page = shadowOf(engine.pageActivity);
		// The module starts the chooser from the page activity for a result.
		Intent chooser = page.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
		Uri file = Uri.parse("content://media/external/images/1");
		// An OK result carrying one uri must hand exactly that uri to the callback.
		page.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
		assertArrayEquals(new Uri[]{file}, got[0]);
	}
}
