/*
 * Tests the course module through CourseFixture, which supplies the module, a page engine and a
 * local server, and whose stop runs after every test. The tests check that init fills the
 * Constants fields and blanks any key it is not given. They check that openPage starts the course
 * work activity from the page with each data field as a string extra. They also check that only
 * the route action fires a route event on the module.
 */
package cyrenor.module.M0017_YjswCourse.implement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garmelix.module.Constants;
import com.garmelix.module.CourseFixture;
import com.garmelix.module.activity.CourseWorkActivity;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class M0017_YjswCourseModelTest {
	/**
	 * JUnit makes one instance per test method, so each test gets a fresh fixture.
	 */
	private final CourseFixture f;

	public M0017_YjswCourseModelTest() throws Exception { f = new CourseFixture(); }

	@After
	public void stop() { f.stop(); }

	@Test
	public void initSetsConstantsAndMissingKeysBecomeEmpty() throws Exception {
		// These values are already in place once the fixture is built, with the root at the
		// fixture server's port.
		assertEquals("http://127.0.0.1:" + f.server.getPort(), Constants.ROOT_URL);
		assertEquals("ak", Constants.accessKey);
		assertEquals("sk", Constants.secretKey);
		assertEquals("course", Constants.bucket);
		// An init with only rootUrl sets the root and turns the three keys into empty strings
		// instead of keeping their earlier values.
		f.call("init", "{rootUrl:'http://x'}");
		assertEquals("http://x", Constants.ROOT_URL);
		assertEquals("", Constants.accessKey + Constants.secretKey + Constants.bucket);
	}

	@Test
	public void openPageStartsCourseWorkFromThePageWithItsExtras() throws Exception {
		f.call("openPage", "{data:{assignmentId:'a1',userLearnPlanId:'p1',campPeriodLearnPlanId:'c1',score:'90',userId:'u1',"
				+ "username:'小明',token:'tk',isPurchase:1,originalPrice:'99',presentPrice:'49'}}");
		Intent i = shadowOf(f.engine.pageActivity).getNextStartedActivity();
		assertEquals(CourseWorkActivity.class.getName(), i.getComponent().getClassName());
		String[] keys = {"assignmentId", "userLearnPlanId", "campPeriodLearnPlanId", "score", "userId", "username", "token", "isPurchase", "originalPrice", "presentPrice"};
		String[] values = {"a1", "p1", "c1", "90", "u1", "小明", "tk", "1", "99", "49"};
		// isPurchase is a number in the data but arrives as the string 1, since every extra is
		// read with getStringExtra.
		for (int k = 0; k < keys.length; k++) assertEquals(keys[k], values[k], i.getStringExtra(keys[k]));
	}

	@Test
	public void routeBroadcastFiresRouteOnTheModuleAndOtherActionsAreIgnored() throws Exception {
		f.engine.listen(f.module, "route");
		// Calling onReceive directly with another action must raise nothing.
		new RouteBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("com.garmelix.other").putExtra("type", "x"));
		assertNull(f.engine.last("route"));
		// A real broadcast of the route action reaches a registered receiver, and its type extra
		// becomes the event's route field.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.garmelix.route").putExtra("type", "purchase"));
		assertEquals("purchase", ((JSONObject) f.engine.last("route")).getString("route"));
	}
}
