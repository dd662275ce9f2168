/*
 * Robolectric tests of the course work screen against a local course server. Each test seeds
 * answers over HTTP, opens the screen through the module's openPage and waits for the wall to
 * load. It then checks rows, likes, media taps, voice timing, request-queue shutdown or the
 * purchase route. Time moves only by idling the main looper by fixed amounts. ShadowMediaPlayer
 * gives every source a set duration, so playback advances predictably.
 */
package com.garmelix.module.activity;

import static testsupport.TestEngine.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garmelix.R;
import com.garmelix.module.CourseFixture;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CourseWorkActivityTest {
	private CourseFixture f;
	private ActivityController<CourseWorkActivity> c;
	private CourseWorkActivity a;

	public CourseWorkActivityTest() throws Exception { f = new CourseFixture(); }

	@After
	public void stop() { f.stop(); }

	/** 小红's two answers on the wall: an older one with a voice, a newer one with pictures, a video and a voice. */
	private void seed() throws Exception {
		// Both answers are submitted as user u2 in this order. The wall lists newest first, so the
		// second becomes row 0 and the first becomes row 1.
		f.http("/assignment/submit", "tk2", "{assignmentId:'a1',content:'第一份',multimedias:[],audioMultimedia:{type:3,url:'http://m/a1.mp3',ext3:'00:02'}}");
		f.http("/assignment/submit", "tk2", "{assignmentId:'a1',content:'第二份',multimedias:[{type:1,url:'http://m/1.jpg?e=1'},"
				+ "{type:2,url:'http://m/v.mp4',pic:'http://m/v.jpg'},{type:1,url:'http://m/2.jpg?e=1'}],audioMultimedia:{type:3,url:'http://m/a2.mp3',ext3:'00:02'}}");
	}

	/** Opened as the module's openPage opens it. */
	private void open(int isPurchase, int wallSize) throws Exception {
		// isPurchase chooses between the bought and not-bought screens. The activity is built from
		// the intent the engine's page activity started, then waitFor holds until the wall has
		// exactly wallSize rows.
		f.call("openPage", "{data:{assignmentId:'a1',userLearnPlanId:'p1',campPeriodLearnPlanId:'c1',userId:'u1',username:'小明',"
				+ "token:'tk',isPurchase:" + isPurchase + ",originalPrice:'99',presentPrice:'49'}}");
		c = Robolectric.buildActivity(CourseWorkActivity.class, shadowOf(f.engine.pageActivity).getNextStartedActivity()).setup();
		a = c.get();
		waitFor(() -> list().getAdapter() != null && list().getCount() == wallSize);
	}

	private ListView list() { return (ListView) a.findViewById(R.id.lv_wall); }

	private String text(View row, int id) { return ((TextView) row.findViewById(id)).getText().toString(); }

	/**
	 * Returns the resource id the play button's drawable came from, which tells the play and pause
	 * icons apart.
	 */
	private int icon(View row) { return shadowOf(((ImageView) row.findViewById(R.id.iv_play_voice)).getDrawable()).getCreatedFromResId(); }

	@Test
	public void showsTheAssignmentAndTheWallAndLikes() throws Exception {
		seed();
		open(1, 2);
		waitFor(() -> text(a.getWindow().getDecorView(), R.id.tv_subject).equals("第一课作业"));
		assertEquals("读后感", text(a.getWindow().getDecorView(), R.id.tv_detail).trim());
		assertEquals("写作业", text(a.getWindow().getDecorView(), R.id.tv_submit));
		// Runs pending main-thread work so the list lays out its rows before getChildAt is used.
		ShadowLooper.idleMainLooper();
		View row = list().getChildAt(0);
		assertEquals("小红", text(row, R.id.nickname_tv));
		assertEquals("第二份", text(row, R.id.content_et));
		assertEquals(3, ((GridView) row.findViewById(R.id.gridView)).getCount());
		assertEquals("00:02", text(row, R.id.total_time));
		assertEquals(View.GONE, row.findViewById(R.id.jingxuan_image).getVisibility());
		// No likes shows as empty text, not 0.
		assertEquals("", text(row, R.id.tv_like_count));
		// Liking as user u1 must update the row and be stored on the server, which u2 then reads
		// back.
		row.findViewById(R.id.iv_like).performClick();
		waitFor(() -> text(list().getChildAt(0), R.id.tv_like_count).equals("1"));
		assertEquals("小明", text(list().getChildAt(0), R.id.tv_like_users));
		JSONObject onServer = new JSONObject(f.http("/assignment/wall?assignmentId=a1", "tk2", null)).getJSONArray("data").getJSONObject(0);
		assertEquals(1, onServer.getInt("likeCount"));
		assertEquals("小明", onServer.getJSONArray("likeUsers").getJSONObject(0).getString("likeUserName"));
		list().getChildAt(0).findViewById(R.id.iv_like).performClick(); // unlike
		// Unliking clears the count, hides the likers line and leaves an empty likeUsers array on
		// the server.
		waitFor(() -> text(list().getChildAt(0), R.id.tv_like_count).isEmpty());
		assertEquals(View.GONE, list().getChildAt(0).findViewById(R.id.tv_like_users).getVisibility());
		assertEquals("[]", new JSONObject(f.http("/assignment/wall?assignmentId=a1", "tk2", null)).getJSONArray("data").getJSONObject(0).getJSONArray("likeUsers").toString());
	}

	@Test
	public void picturesVideoAndVoiceOfAnAnswerOpenAndPlay() throws Exception {
		List<DataSource> played = new ArrayList<>();
		// Every source the player opens is recorded in order and gets a 2000 ms duration.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> { played.add(ds); return new ShadowMediaPlayer.MediaInfo(2000, 0); });
		seed();
		open(1, 2);
		ShadowLooper.idleMainLooper();
		GridView grid = (GridView) list().getChildAt(0).findViewById(R.id.gridView);
		// Grid items are picture, video, picture. Position 2 is the second picture, opened at
		// index 1 among the pictures only, and picList holds just the two picture URLs in order.
		grid.performItemClick(null, 2, 2);
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(ShowPictureViewActivity.class.getName(), view.getComponent().getClassName());
		assertEquals(1, view.getIntExtra("index", -1));
		assertEquals(0, view.getIntExtra("type", -1));
		assertEquals("[http://m/1.jpg?e=1, http://m/2.jpg?e=1]", view.getStringArrayListExtra("picList").toString());
		grid.performItemClick(null, 1, 1);
		// The video at position 1 starts an activity whose path extra is the video URL.
		assertEquals("http://m/v.mp4", shadowOf(a).getNextStartedActivity().getStringExtra("path"));
		View row0 = list().getChildAt(0), row1 = list().getChildAt(1);
		row0.findViewById(R.id.iv_play_voice).performClick();
		// 1500 ms of playback shows 00:01, because whole seconds are shown.
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		assertEquals("00:01", text(row0, R.id.current_time));
		row1.findViewById(R.id.iv_play_voice).performClick(); // stops the first
		// Starting row 1 stopped row 0: its time goes back to 00:00 and the icons swap.
		assertEquals("00:00", text(row0, R.id.current_time));
		assertEquals(R.mipmap.submit_course_work_voice_play, icon(row0));
		assertEquals(R.mipmap.submit_course_work_voice_pause, icon(row1));
		// Row 0 holds the newer answer, so its voice is opened first and the older answer's
		// second.
		assertEquals(List.of(DataSource.toDataSource("http://m/a2.mp3"), DataSource.toDataSource("http://m/a1.mp3")), played);
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		assertEquals("00:01", text(row1, R.id.current_time));
	}

	@Test
	public void aPictureAfterTwoVideosOpensAtItsIndexAmongThePictures() throws Exception {
		f.http("/assignment/submit", "tk2", "{assignmentId:'a1',content:'三段视频',multimedias:[{type:2,url:'http://m/v1.mp4'},"
				+ "{type:1,url:'http://m/1.jpg'},{type:2,url:'http://m/v2.mp4'},{type:1,url:'http://m/2.jpg'},{type:2,url:'http://m/v3.mp4'}]}");
		open(1, 1);
		ShadowLooper.idleMainLooper();
		((GridView) list().getChildAt(0).findViewById(R.id.gridView)).performItemClick(null, 3, 3);
		assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("index", -1));
	}

	/** Volley's dispatcher threads now running. */
	private static Set<Thread> volleyThreads() {
		Set<Thread> s = new HashSet<>();
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getClass().getName().startsWith("com.android.volley.")) s.add(t);
		return s;
	}

	@Test
	public void leavingTheScreenStopsTheVoiceAndClosingItStopsItsRequestQueue() throws Exception {
		// A 9000 ms duration keeps the voice from finishing during the test.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(9000, 0));
		// Threads that already existed are left out, so only the threads of this screen's queue
		// are checked.
		Set<Thread> before = volleyThreads();
		seed();
		open(1, 2);
		ShadowLooper.idleMainLooper();
		View row = list().getChildAt(0);
		row.findViewById(R.id.iv_play_voice).performClick();
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		c.pause(); // stops the voice
		SeekBar bar = row.findViewById(R.id.seekBar);
		bar.setProgress(500);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar); // a drag after that seeks nothing
		// Time stays at 00:00 because the pause stopped the player and the later seek changes
		// nothing.
		assertEquals("00:00", text(row, R.id.current_time));
		Set<Thread> own = volleyThreads();
		own.removeAll(before);
		// The screen must have started at least one dispatcher thread, or the shutdown check below
		// would prove nothing.
		assertFalse(own.isEmpty());
		c.stop().destroy();
		// Stopping and destroying the activity must end every one of those threads.
		waitFor(() -> own.stream().noneMatch(Thread::isAlive));
	}

	@Test
	public void aTapOnThePlayingAnswerPausesItAndTheNextGoesOn() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(9000, 0));
		seed();
		open(1, 2);
		ShadowLooper.idleMainLooper();
		View rowA = list().getChildAt(0), rowB = list().getChildAt(1);
		rowA.findViewById(R.id.iv_play_voice).performClick();
		rowB.findViewById(R.id.iv_play_voice).performClick(); // A stops, its flag in the adapter stays "playing"
		rowA.findViewById(R.id.iv_play_voice).performClick(); // A again, from the start
		// Row A's timeline: a restart from 0 and 1500 ms of play, then a pause. The 3000 ms idle
		// adds nothing, so it still reads 00:01. After it goes on, another 1500 ms reaches 3000
		// ms, shown as 00:03.
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		rowA.findViewById(R.id.iv_play_voice).performClick(); // pauses
		assertEquals(R.mipmap.submit_course_work_voice_play, icon(rowA));
		ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
		assertEquals("00:01", text(rowA, R.id.current_time));
		rowA.findViewById(R.id.iv_play_voice).performClick(); // goes on
		assertEquals(R.mipmap.submit_course_work_voice_pause, icon(rowA));
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		assertEquals("00:03", text(rowA, R.id.current_time));
	}

	@Test
	public void theTopMarkShowsOnAnAnswerAlreadyOnTheWall() throws Exception {
		f.stop();
		// A new fixture whose wall already holds one top answer with one like. It lists after both
		// seeded answers, as row 2.
		f = new CourseFixture("[{id:'w1',assignmentId:'a1',userName:'老师',content:'范文',top:true,likeUsers:[{id:'u2',likeUserName:'小红'}]}]");
		seed();
		open(1, 3);
		ShadowLooper.idleMainLooper();
		// Seeded answers carry no top mark; only the answer that was already on the wall shows
		// jingxuan_image.
		assertEquals(View.GONE, list().getChildAt(0).findViewById(R.id.jingxuan_image).getVisibility());
		View top = list().getChildAt(2);
		assertEquals("范文", text(top, R.id.content_et));
		assertEquals(View.VISIBLE, top.findViewById(R.id.jingxuan_image).getVisibility());
		assertEquals("1", text(top, R.id.tv_like_count));
	}

	@Test
	public void theSubmitEntryOpensTheSubmitScreenAndResult1000ReloadsTheWall() throws Exception {
		open(1, 0);
		// An empty wall shows the empty-state view.
		assertEquals(View.VISIBLE, a.findViewById(R.id.tv_empty).getVisibility());
		a.findViewById(R.id.ll_submit).performClick();
		// The submit screen is started for a result, carrying the assignment, learn plan, user and
		// token given to openPage.
		Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals("a1 p1 u1 tk", started.getStringExtra("assignmentId") + " " + started.getStringExtra("userLearnPlanId") + " "
				+ started.getStringExtra("userId") + " " + started.getStringExtra("token"));
		SubmitCourseWorkActivity s = Robolectric.buildActivity(SubmitCourseWorkActivity.class, started).setup().get();
		((EditText) s.findViewById(R.id.et_content)).setText("我的作业");
		s.findViewById(R.id.tv_submit).performClick();
		waitFor(s::isFinishing);
		// The submit screen's result code and intent are handed to the work screen directly, and
		// the work screen must then reload the wall to one row.
		shadowOf(a).receiveResult(started, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		waitFor(() -> list().getCount() == 1);
		ShadowLooper.idleMainLooper();
		assertEquals("小明", text(list().getChildAt(0), R.id.nickname_tv));
		assertEquals("我的作业", text(list().getChildAt(0), R.id.content_et));
	}

	@Test
	public void notBoughtShowsThePricesAndSendsTheRouteBroadcastInstead() throws Exception {
		// Registered before opening, so the event raised on the tap is recorded.
		f.engine.listen(f.module, "route");
		open(0, 0);
		assertEquals(View.VISIBLE, a.findViewById(R.id.tv_price).getVisibility());
		// Not bought: the price label shows both prices, the original before the present one.
		assertTrue(text(a.getWindow().getDecorView(), R.id.tv_price).matches(".*99.*49.*"));
		a.findViewById(R.id.ll_submit).performClick();
		// Tapping submit starts no activity; instead the module raises a route event whose route
		// is purchase.
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals("purchase", ((JSONObject) f.engine.last("route")).getString("route"));
	}
}
