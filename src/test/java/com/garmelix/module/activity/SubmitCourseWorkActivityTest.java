/*
 * Robolectric tests walk SubmitCourseWorkActivity through answering an assignment: loading it from
 * cache and server, typing text, recording voice, choosing pictures and a video, previewing them,
 * submitting, and saving a draft on back. Each test opens the activity through open() with the
 * same extras. It then acts through clicks, results handed back from picker activities it builds
 * itself, and main-looper idling. Finally it checks views, toasts, the cache files and what the
 * fixture's server returns afterwards. The fixture is made per test instance and stopped after
 * every test, and the helpers always act on the most recently opened activity.
 */
package com.garmelix.module.activity;

import static testsupport.TestEngine.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.garmelix.R;
import com.garmelix.module.CourseFixture;
import com.garmelix.module.bean.FileBean;
import com.garmelix.module.custom.SubmitDraftDialog;
import com.garmelix.module.tools.MyUtils;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SubmitCourseWorkActivityTest {
	/**
	 * Its dir holds the chosen pictures and, under qiniu/course, the uploaded copies, and its http
	 * method reads back what the server stored.
	 */
	private final CourseFixture f;
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Reassigned by every open(), so in tests that open twice, everything after the second open
	 * acts on the new activity.
	 */
	private SubmitCourseWorkActivity a;

	public SubmitCourseWorkActivityTest() throws Exception { f = new CourseFixture(); }

	@After
	public void stop() { f.stop(); }

	/** Opened as CourseWorkActivity opens it. */
	private void open(String assignmentId) {
		// The userId and assignmentId reappear in the draft cache key
		// assignment_submit_draft_u1_a1, and p1 comes back as userLearnPlanId in the posted
		// answer.
		Intent i = new Intent(app, SubmitCourseWorkActivity.class).putExtra("assignmentId", assignmentId)
				.putExtra("userLearnPlanId", "p1").putExtra("userId", "u1").putExtra("token", "tk");
		// setup() runs the whole start-up sequence, so whatever the activity begins on creation,
		// such as loading the assignment, is already under way when this returns.
		a = Robolectric.buildActivity(SubmitCourseWorkActivity.class, i).setup().get();
	}

	private <T extends View> T v(int id) { return a.findViewById(id); }

	private void click(int id) { a.findViewById(id).performClick(); }

	private static String toast() { return ShadowToast.getTextOfLatestToast(); }

	/** Runs the main looper for s seconds (its frames make a 1-second timer drift a little, as on a device). */
	private static void idle(double s) { ShadowLooper.idleMainLooper((long) (s * 1000), TimeUnit.MILLISECONDS); }

	/** The file the screen records into (named by the wall clock's second when recording starts). */
	private File recording() throws Exception {
		// Read by reflection because audioFile is private, so renaming that field breaks this
		// helper only at run time.
		java.lang.reflect.Field field = SubmitCourseWorkActivity.class.getDeclaredField("audioFile");
		field.setAccessible(true);
		return (File) field.get(a);
	}

	private int color(int id) { return ((TextView) v(id)).getCurrentTextColor(); }

	private GridView grid() { return v(R.id.gridView); }

	/**
	 * Index 0 of the picker's root layout is clicked as the confirm control and index 1 is used as
	 * its list or grid, so a change to either picker's layout order breaks the helpers below.
	 */
	private static View content(Activity picker, int child) {
		return ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(child);
	}

	/** n pictures (p0.png..) in the picker's folder, all chosen in the multi_image_selector stand-in. */
	private Intent pickPictures(int n) throws Exception {
		File dir = new File(f.dir, "pics");
		dir.mkdirs();
		// The picker's folder is passed through a system property, so every call points it at this
		// test's own pictures.
		System.setProperty("multi_image_selector.dir", dir.getPath());
		// Widths 40, 41, 42 and so on keep the pictures distinct, and the submit test relies on
		// p1.png being 41 x 30.
		for (int k = 0; k < n; k++) ImageIO.write(new BufferedImage(40 + k, 30, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "p" + k + ".png"));
		// Granted before the click so the tap can go straight to the picker instead of a
		// permission request.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		click(R.id.ll_pic);
		// The activity must have started the picker for result, and taking that start here means
		// later checks see only newer ones.
		Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
		Activity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, started).setup().get();
		// Selects the first n rows of the picker's list, one click each, and the next line
		// confirms.
		for (int k = 0; k < n; k++) ((ListView) content(picker, 1)).performItemClick(null, k, k);
		content(picker, 0).performClick();
		// The picker was built separately, so its result code and intent are delivered to the
		// activity by hand.
		shadowOf(a).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// Returned so callers can check the extras the activity sent to the picker.
		return started;
	}

	/** A video of ms milliseconds in the shared Movies folder, chosen in the PictureSelector stand-in. */
	private File pickVideo(int ms) throws Exception {
		// The name carries the duration, as in v5000.mp4, so two calls with different lengths
		// never collide.
		File video = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "v" + ms + ".mp4");
		video.getParentFile().mkdirs();
		Files.write(video.toPath(), new byte[100]);
		// The file is only 100 zero bytes, and its duration comes solely from metadata registered
		// under its path, which lets the 60-second limit be tested without real video.
		ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + ms);
		click(R.id.ll_video);
		// The video picker is started without a result request, so it is found with
		// getNextStartedActivity.
		Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		GridView g = (GridView) content(picker, 1);
		// Items are matched by path because the grid may list other media. Only the match is
		// tapped and no confirm click follows.
		for (int k = 0; k < g.getCount(); k++)
			if (((LocalMedia) g.getItemAtPosition(k)).getPath().equals(video.getPath())) g.performItemClick(null, k, k);
		return video;
	}

	/** Starts a recording; the file it goes to (Robolectric's MediaRecorder writes nothing, so the test writes it). */
	private File record() throws Exception {
		// Granted first, so one click on ll_voice starts recording instead of asking for
		// permission as in the voice test.
		shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
		click(R.id.ll_voice);
		// Read only after the click, because the file is named when recording starts.
		File audio = recording();
		// The bytes give the file content for the upload and draft tests to use.
		Files.write(audio.toPath(), new byte[300]);
		return audio;
	}

	@Test
	public void showsTheCachedAssignmentThenTheServersAndCachesIt() throws Exception {
		// Seeded under assignment_<id>.cache before the activity opens.
		MyUtils.saveData(app, "assignment_a1.cache", "{\"name\":\"旧题\",\"detail\":\"旧\"}");
		f.call("init", "{rootUrl:'http://127.0.0.1:9'}"); // nothing answers: the cache alone shows
		open("a1");
		// The failure toast shows the request has ended, so the subject checked next can only have
		// come from the cache.
		waitFor(() -> "获取失败！".equals(toast()));
		assertEquals("旧题", ((TextView) v(R.id.tv_subject)).getText().toString());
		// Restores the fixture's working server, then reopens the same assignment in a new
		// activity.
		f.init();
		open("a1");
		TextView subject = v(R.id.tv_subject);
		// Polled because the server's answer arrives asynchronously after open returns.
		waitFor(() -> subject.getText().toString().equals("第一课作业"));
		// The server's answer replaced the seeded cache entry.
		assertTrue(MyUtils.getData(app, "assignment_a1.cache").contains("读后感"));
		click(R.id.ll_expand);
		// Expanding shows the assignment detail as HTML in a WebView, the first child of the
		// popup's content.
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertEquals("<p>读后感</p>", shadowOf((WebView) ((ViewGroup) popup.getContentView()).getChildAt(0)).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void anAnswerWithoutDataToastsFormatError() throws Exception {
		open("a2"); // the server knows only a1 and answers code 200 without data
		waitFor(() -> "数据格式异常".equals(toast()));
		// An empty string from getData means nothing was cached for a2.
		assertEquals("", MyUtils.getData(app, "assignment_a2.cache"));
	}

	@Test
	public void textIsCountedAndRefusedPast1000Characters() throws Exception {
		open("a1");
		EditText et = v(R.id.et_content);
		// Exactly 1000 characters fills the limit, and the counter shows it.
		et.setText(new String(new char[1000]).replace('\0', '字'));
		assertEquals("1000/1000", ((TextView) v(R.id.tv_count)).getText().toString());
		// With the cursor at the end, the appended character would be the 1001st, so it is refused
		// with a toast while the length and counter stay at 1000.
		et.setSelection(1000);
		et.getText().append("多");
		assertEquals("您最多可以输入1000字", toast());
		assertEquals(1000, et.length());
		assertEquals("1000/1000", ((TextView) v(R.id.tv_count)).getText().toString());
	}

	@Test
	public void voiceIsRecordedPausedFinishedPlayedAndRemoved() throws Exception {
		open("a1");
		click(R.id.ll_voice);
		// Without RECORD_AUDIO the first click only requests it, yet the recording panel is
		// already shown.
		assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
		assertEquals(View.VISIBLE, v(R.id.rl_record_voice).getVisibility());
		shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO); // the user allows it
		// The grant is delivered by hand with request code 1, which starts the recording.
		a.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
		File audio = recording();
		// Registers a 3000 ms length for the recorded file so the playback below has a duration.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
		idle(2.1);
		click(R.id.iv_record_voice_state); // pause
		idle(5);
		click(R.id.iv_record_voice_state); // resume
		idle(1.1);
		TextView total = v(R.id.total_time), current = v(R.id.current_time);
		// Only running time counts: 2.1 s, then 5 s paused, then 1.1 s gives 2.1 + 1.1 = 3.2 s,
		// shown as 00:03.
		assertEquals("00:03", ((TextView) v(R.id.tv_record_voice_time)).getText().toString());
		assertTrue(audio.getParentFile().isDirectory());
		click(R.id.tv_finish_record_voice);
		assertEquals(View.GONE, v(R.id.rl_record_voice).getVisibility());
		assertEquals(View.VISIBLE, v(R.id.rl_play_voice).getVisibility());
		assertEquals("00:03", total.getText().toString());
		// In the 3000 ms file, current shows 00:01 after 1.5 s, and after 3.5 s in all playback
		// has ended and resets it to 00:00.
		click(R.id.iv_play_voice);
		idle(1.5);
		assertEquals("00:01", current.getText().toString());
		idle(2); // played to the end: onAudioPlayFinish
		assertEquals("00:00", current.getText().toString());
		click(R.id.iv_play_voice_remove);
		assertEquals(View.GONE, v(R.id.rl_play_voice).getVisibility());
		// Matching the picture button's colour shows the voice button is enabled again.
		assertEquals(color(R.id.tv_pic), color(R.id.tv_voice));
		click(R.id.ll_voice); // the other delete: while recording
		click(R.id.ll_close_record_voice);
		assertEquals(View.GONE, v(R.id.rl_record_voice).getVisibility());
		click(R.id.ll_voice); // at the 60-second limit the recording finishes by itself
		// 61 s passes the 60-second limit, and the total then reads 00:60 because seconds are not
		// rolled into minutes.
		idle(61);
		assertEquals(View.VISIBLE, v(R.id.rl_play_voice).getVisibility());
		assertEquals("00:60", total.getText().toString());
	}

	@Test
	public void picturesJoinTheGridAndThePreviewAndTheGridRemoveThem() throws Exception {
		open("a1");
		Intent started = pickPictures(3);
		// The picker is asked for a camera option, at most 9 pictures and select mode 1.
		assertTrue(started.getBooleanExtra("show_camera", false));
		assertEquals(9, started.getIntExtra("max_select_count", 0));
		assertEquals(1, started.getIntExtra("select_count_mode", 0));
		assertEquals(3, grid().getCount());
		// Tapping the second picture opens the viewer for result with index 1 and type 1.
		grid().performItemClick(null, 1, 1);
		Intent preview = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(1, preview.getIntExtra("index", -1));
		assertEquals(1, preview.getIntExtra("type", -1));
		ShowPictureViewActivity viewer = Robolectric.buildActivity(ShowPictureViewActivity.class, preview).setup().get();
		// Index 1 of 3 is shown one-based as 2/3.
		assertEquals("2/3", ((TextView) viewer.findViewById(R.id.tv_count)).getText().toString());
		viewer.findViewById(R.id.delete_iv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		// After p1 is deleted the viewer shows the next picture, now the second of two.
		assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tv_count)).getText().toString());
		viewer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back returns result code 10000 with the remaining list, which the test passes to the
		// activity by hand.
		assertEquals(10000, shadowOf(viewer).getResultCode());
		shadowOf(a).receiveResult(preview, 10000, shadowOf(viewer).getResultIntent());
		assertEquals(2, grid().getCount());
		// p1 is gone, so p2 now sits at position 1.
		assertTrue(((com.garmelix.module.bean.FileBean) grid().getItemAtPosition(1)).getPath().endsWith("p2.png"));
		// The remove icon is taken from a view the adapter builds for item 0, because the grid may
		// not have made child views.
		grid().getAdapter().getView(0, null, grid()).findViewById(R.id.iv_remove).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		assertEquals(1, grid().getCount());
		click(R.id.ll_pic);
		// With one picture left, the picker limit is 9 - 1 = 8.
		assertEquals(8, shadowOf(a).getNextStartedActivityForResult().intent.getIntExtra("max_select_count", 0));
	}

	@Test
	public void aPreviewOpenedPastTheLastPictureCountsAndDeletesThatPicture() throws Exception {
		File p = new File(f.dir, "p.png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", p);
		ArrayList<String> pics = new ArrayList<>(java.util.List.of(p.getPath()));
		// Index 3 points past the only picture, which is at index 0.
		Intent i = new Intent(app, ShowPictureViewActivity.class).putExtra("index", 3).putExtra("type", 1).putStringArrayListExtra("picList", pics);
		ShowPictureViewActivity viewer = Robolectric.buildActivity(ShowPictureViewActivity.class, i).setup().get();
		// The viewer clamps the index to the last picture, so it shows 1/1.
		assertEquals("1/1", ((TextView) viewer.findViewById(R.id.tv_count)).getText().toString());
		viewer.findViewById(R.id.delete_iv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		assertTrue(viewer.isFinishing());
		// Deleting the only picture finishes the viewer with an empty picList.
		assertEquals(0, shadowOf(viewer).getResultIntent().getStringArrayListExtra("picList").size());
	}

	@Test
	public void ninePicturesDisableBothButtons() throws Exception {
		open("a1");
		// The colour before any picking is the enabled colour.
		int enabled = color(R.id.tv_pic);
		pickPictures(9);
		assertEquals(9, grid().getCount());
		// At nine items both buttons turn grey, and their clicks below only toast.
		assertEquals(a.getColor(R.color.font_cbcbcb), color(R.id.tv_pic));
		assertEquals(a.getColor(R.color.font_cbcbcb), color(R.id.tv_video));
		click(R.id.ll_pic);
		assertEquals(a.getString(R.string.mis_msg_amount_limit), toast());
		click(R.id.ll_video);
		assertEquals(a.getString(R.string.mis_amount_limit), toast());
		// Removing one item restores both colours.
		grid().getAdapter().getView(0, null, grid()).findViewById(R.id.iv_remove).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		assertEquals(enabled, color(R.id.tv_pic));
		assertEquals(enabled, color(R.id.tv_video));
	}

	@Test
	public void aChosenVideoShowsFirstCountsAsOneAndPlays() throws Exception {
		open("a1");
		pickPictures(1);
		File video = pickVideo(5000);
		assertEquals(2, grid().getCount());
		// The video goes to position 0, ahead of the picture chosen earlier.
		assertEquals(video.getPath(), ((com.garmelix.module.bean.FileBean) grid().getItemAtPosition(0)).getPath());
		// One video is the limit, so the video button turns grey.
		assertEquals(a.getColor(R.color.font_cbcbcb), color(R.id.tv_video));
		click(R.id.ll_pic);
		// The video counts as one item: 9 - 1 picture - 1 video = 7.
		assertEquals(7, shadowOf(a).getNextStartedActivityForResult().intent.getIntExtra("max_select_count", 0));
		// Tapping the video starts the player with a plain start, carrying the path.
		grid().performItemClick(null, 0, 0);
		Intent play = shadowOf(a).getNextStartedActivity();
		assertEquals(video.getPath(), play.getStringExtra("path"));
		ActivityController<VideoPlayerActivity> c = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup();
		IjkVideoView view = c.get().findViewById(R.id.video_player);
		// Idling lets the player prepare and start.
		ShadowLooper.idleMainLooper();
		assertEquals(IjkVideoView.STATE_PLAYING, view.getCurrentPlayState());
		// Five seconds of idling take playback to completion.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(IjkVideoView.STATE_PLAYBACK_COMPLETED, view.getCurrentPlayState());
		c.get().onBackPressed();
		assertTrue(c.get().isFinishing());
	}

	@Test
	public void aVideoThatEndsPreparingWhileThePlayerIsPausedStaysPaused() {
		Intent play = new Intent(app, VideoPlayerActivity.class).putExtra("path", "http://media.example/v.mp4");
		// Paused before the looper runs, so preparing ends while the activity is paused, and the
		// player must stay paused rather than start.
		ActivityController<VideoPlayerActivity> c = Robolectric.buildActivity(VideoPlayerActivity.class, play).create().start().resume().pause();
		ShadowLooper.idleMainLooper();
		assertEquals(IjkVideoView.STATE_PAUSED, ((IjkVideoView) c.get().findViewById(R.id.video_player)).getCurrentPlayState());
	}

	@Test
	public void aVideoOver60SecondsIsRefused() throws Exception {
		open("a1");
		// 60001 ms is one millisecond over the limit, so the video is refused and nothing reaches
		// the grid.
		pickVideo(60001);
		assertEquals("您选取的视频内存过大不能上传", toast());
		assertEquals(0, grid().getCount());
	}

	@Test
	public void submitUploadsTheFilesPostsTheAnswerAndFinishesWith1000() throws Exception {
		open("a1");
		click(R.id.tv_submit);
		// An empty form is refused with a toast.
		assertEquals("请输入内容再提交", toast());
		File audio = record();
		click(R.id.tv_submit);
		// Submitting while a recording is running is refused too.
		assertEquals("当前正在录音，请录完再提交", toast());
		// The recording finishes after 2.1 s and is later posted as 00:02.
		idle(2.1);
		click(R.id.tv_finish_record_voice);
		pickPictures(2);
		File video = pickVideo(5000);
		((EditText) v(R.id.et_content)).setText("我的作业");
		// A planted draft lets the test see a successful submit clear it.
		MyUtils.saveData(app, "assignment_submit_draft_u1_a1.cache", "{}");
		click(R.id.tv_submit);
		// Submitting shows the upload dialog, and the test keeps a reference to check it after it
		// closes.
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		wait.findViewById(R.id.cancel_tv).performClick(); // cancelled: nothing is posted
		// Cancelling ends with the upload-failed toast and closes the dialog.
		waitFor(() -> "发布失败，文件上传失败...".equals(toast()));
		assertFalse(wait.isShowing());
		click(R.id.tv_submit);
		// The second submit uploads everything and finishes the activity.
		waitFor(a::isFinishing);
		assertEquals(1000, shadowOf(a).getResultCode());
		assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("complete", false));
		// The closed dialog keeps its final counts: 2 of 2 pictures, 1 of 1 audio, and video at
		// 100.
		assertEquals("(2/2)", ((TextView) wait.findViewById(R.id.tv_upload_pic_count)).getText().toString());
		assertEquals("(1/1)", ((TextView) wait.findViewById(R.id.tv_upload_audio_count)).getText().toString());
		assertEquals(100, ((ProgressBar) wait.findViewById(R.id.pb_upload_video)).getProgress());
		assertEquals("", MyUtils.getData(app, "assignment_submit_draft_u1_a1.cache"));
		// Every uploaded file lands under qiniu/course with its own name.
		for (File file : new File[]{audio, video, new File(f.dir, "pics/p1.png")})
			assertTrue(new File(f.dir, "qiniu/course/" + file.getName()).isFile());
		// Reads back what the server stored for this assignment, and the first entry is this
		// answer.
		JSONObject posted = new JSONObject(f.http("/assignment/wall?assignmentId=a1&campPeriodLearnPlanId=c1", "tk", null)).getJSONArray("data").getJSONObject(0);
		assertEquals("我的作业", posted.getString("content"));
		assertEquals("p1", posted.getString("userLearnPlanId"));
		assertEquals("00:02", posted.getJSONObject("audioMultimedia").getString("ext3"));
		JSONArray media = posted.getJSONArray("multimedias");
		// Entry 0 is the video and entry 2 is p1.png, so multimedias follows the grid order of
		// video, p0, p1.
		assertEquals(2, media.getJSONObject(0).getInt("type"));
		assertEquals(41, media.getJSONObject(2).getInt("ext1")); // p1.png is 41 x 30
		// The picture's URL carries an expiry number and a token in its query.
		assertTrue(media.getJSONObject(2).getString("url").matches(".*/p1.png\\?e=\\d+&token=ak:.*"));
	}

	@Test
	public void aFailedUploadToastsAndPostsNothing() throws Exception {
		open("a1");
		pickPictures(1);
		// Deleting the picture after choosing it makes its upload fail.
		new File(f.dir, "pics/p0.png").delete();
		click(R.id.tv_submit);
		waitFor(() -> "发布失败，文件上传失败...".equals(toast()));
		// The activity stays open, and the wall for a1 stays empty.
		assertFalse(a.isFinishing());
		assertEquals("[]", new JSONObject(f.http("/assignment/wall?assignmentId=a1", "tk", null)).getJSONArray("data").toString());
	}

	@Test
	public void backSavesADraftThatTheNextOpenRestores() throws Exception {
		open("a1");
		record();
		idle(2.1);
		click(R.id.tv_finish_record_voice);
		pickPictures(1);
		File video = pickVideo(5000);
		((EditText) v(R.id.et_content)).setText("草稿");
		// Back with content asks whether to save a draft.
		a.onBackPressed();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof SubmitDraftDialog && d.isShowing());
		// Confirming saves the draft and finishes.
		d.findViewById(R.id.tv_ok).performClick();
		assertTrue(a.isFinishing());
		// Reopening restores the text, the 2-second voice (with the voice button grey) and both
		// grid items in order.
		open("a1");
		assertEquals("草稿", ((EditText) v(R.id.et_content)).getText().toString());
		assertEquals(View.VISIBLE, v(R.id.rl_play_voice).getVisibility());
		assertEquals("00:02", ((TextView) v(R.id.total_time)).getText().toString());
		assertEquals(a.getColor(R.color.font_cbcbcb), color(R.id.tv_voice));
		assertEquals(2, grid().getCount());
		assertEquals(video.getPath(), ((FileBean) grid().getItemAtPosition(0)).getPath());
		assertTrue(((FileBean) grid().getItemAtPosition(1)).getPath().endsWith("p0.png"));
	}

	@Test
	public void backWithNothingEnteredOrNotSavedLeavesNoDraft() throws Exception {
		open("a1");
		// With nothing entered, back finishes at once without a draft dialog.
		click(R.id.ll_back);
		assertTrue(a.isFinishing());
		assertFalse(ShadowDialog.getLatestDialog() instanceof SubmitDraftDialog);
		open("a1");
		((EditText) v(R.id.et_content)).setText("草稿");
		click(R.id.ll_back);
		// Declining the dialog still finishes, but leaves no draft.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
		assertTrue(a.isFinishing());
		assertEquals("", MyUtils.getData(app, "assignment_submit_draft_u1_a1.cache"));
	}
}
