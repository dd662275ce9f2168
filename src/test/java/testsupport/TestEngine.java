/*
 * Robolectric sets up both activities, then asks the page factory for a page on the page activity
 * with this object as its engine. Callbacks and subscribed events fill two parallel lists, which
 * last reads from the end. waitFor pumps the main looper so that work posted by background threads
 * runs.
 */
package testsupport;

import android.app.Activity;

import com.gartevia.Main2Activity;

import core.DoServiceContainer;
import core.interfaces.DoIPage;
import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;
import core.object.DoModule;
import frame.activity.Test1Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host side of the script engine for tests: the launcher starts the engine (Main2Activity.initFramework),
 * a page activity shows a 750 x 1334 design page, and callbacks and events are recorded.
 */
public class TestEngine implements DoIScriptEngine {
	public final Main2Activity launcher;
	public final Activity pageActivity;
	public final DoIPage page;
	/**
	 * Kept parallel: index i of names and of results belongs to one callback.
	 */
	public final List<String> names = new ArrayList<>();
	public final List<DoInvokeResult> results = new ArrayList<>();

	public TestEngine() {
		launcher = Robolectric.buildActivity(Main2Activity.class).setup().get();
		pageActivity = Robolectric.buildActivity(Test1Activity.class).setup().get();
		page = DoServiceContainer.getPageFactory().createPage((Test1Activity) pageActivity, this, 750, 1334);
	}

	public DoIPage getCurrentPage() { return page; }

	public void callback(String name, DoInvokeResult result) {
		names.add(name);
		results.add(result);
	}

	/** Records the module's events of these names in names / results. */
	public void listen(DoModule module, String... events) {
		// Recorded through callback, under the name the event center passes in.
		for (String e : events) module.getEventCenter().subscribe(e, (n, r) -> callback(n, r));
	}

	/** The result of the last callback or event of this name, after the main looper has run. */
	public Object last(String name) {
		ShadowLooper.idleMainLooper();
		// Newest first, so a name that came several times gives its latest result; null when the
		// name never came.
		for (int i = names.size() - 1; i >= 0; i--) if (names.get(i).equals(name)) return results.get(i).getResult();
		return null;
	}

	/** Runs the main looper until done holds (background threads post to it), at most about 30 s. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// 3000 turns of at least 10 ms each make the bound; a condition still false after them
		// fails the assertion.
		for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		Assert.assertTrue(done.getAsBoolean());
	}
}
