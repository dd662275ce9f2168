/*
 * Shows one assignment and a wall of classmates' submissions, loading both together from
 * initViewData after the base class has bound the views. The wall list mData is shared with
 * CourseWorkAdapter, which calls back here for likes, images, videos and audio. A like updates the
 * shared AssignmentWall in place and asks the adapter to redraw. One NewMediaPlayerUtil plays a
 * single audio row at a time, tracked by playingPosition, and every path that replaces the list or
 * leaves the page stops it first.
 */
package com.garmelix.module.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.garmelix.R;
import com.garmelix.module.Constants;
import com.garmelix.module.activity.base.SlidingHttpBaseActivity;
import com.garmelix.module.adapter.CourseWorkAdapter;
import com.garmelix.module.bean.Assignment;
import com.garmelix.module.bean.AssignmentWall;
import com.garmelix.module.bean.FileBean;
import com.garmelix.module.bean.LikeBean;
import com.garmelix.module.custom.NoScrollListView;
import com.garmelix.module.listener.OnAudioPlayListener;
import com.garmelix.module.tools.NewMediaPlayerUtil;
import com.garmelix.module.tools.SignUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 随堂作业页：作业题目和内容，以及同期学员提交的作业墙（点赞、看图、看视频、听录音）。
 * 已购买时底部入口打开 SubmitCourseWorkActivity 写作业；未购买（isPurchase 为 "0"）时显示价格，
 * 点击发出 com.garmelix.route 广播（type 为 purchase），由脚本端引导购买。
 */
public class CourseWorkActivity extends SlidingHttpBaseActivity implements View.OnClickListener,
        CourseWorkAdapter.OnItemClickListener, OnAudioPlayListener {
    /**
     * Request code for the submit page; the wall reloads only for this code together with result
     * 1000.
     */
    private static final int REQUEST_SUBMIT = 1;

    private View backLayout, ll_submit;
    private TextView titleView, tv_subject, tv_detail, tv_price, tv_submit, tv_empty;
    private NoScrollListView listView;
    private CourseWorkAdapter mAdapter;
    /**
     * Passed to every new adapter as its data, so clickLike and clickAudio index the same rows the
     * adapter shows; it is cleared and refilled, never reassigned.
     */
    private final List<AssignmentWall> mData = new ArrayList<>();
    private NewMediaPlayerUtil mPlayer;
    // 正在播放（或暂停中）的录音所在行，-1 表示没有
    private int playingPosition = -1;

    /**
     * Read once from the launching intent. userId and username also build the local like entry,
     * and token signs every request.
     */
    private String assignmentId, userLearnPlanId, campPeriodLearnPlanId, userId, username, token,
            isPurchase, originalPrice, presentPrice;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_course_work);
    }

    @Override
    protected void initViews() {
        backLayout = findViewById(R.id.ll_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        tv_subject = (TextView) findViewById(R.id.tv_subject);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        listView = (NoScrollListView) findViewById(R.id.lv_wall);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        ll_submit = findViewById(R.id.ll_submit);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        mPlayer = NewMediaPlayerUtil.getInstance();
    }

    @Override
    protected void setTitle() {
        backLayout.setVisibility(View.VISIBLE);
        titleView.setText("随堂作业");
    }

    @Override
    protected void setListener() {
        backLayout.setOnClickListener(this);
        ll_submit.setOnClickListener(this);
        mPlayer.setOnAudioPlayListener(this);
    }

    @Override
    protected void initViewData() {
        Intent intent = getIntent();
        assignmentId = intent.getStringExtra("assignmentId");
        userLearnPlanId = intent.getStringExtra("userLearnPlanId");
        campPeriodLearnPlanId = intent.getStringExtra("campPeriodLearnPlanId");
        userId = intent.getStringExtra("userId");
        username = intent.getStringExtra("username");
        token = intent.getStringExtra("token");
        isPurchase = intent.getStringExtra("isPurchase");
        originalPrice = intent.getStringExtra("originalPrice");
        presentPrice = intent.getStringExtra("presentPrice");

        // Only the exact string "0" means not purchased; null or any other value shows the write
        // button.
        if ("0".equals(isPurchase)) {
            tv_price.setVisibility(View.VISIBLE);
            tv_price.setText("原价 ¥" + originalPrice + "  现价 ¥" + presentPrice);
            tv_submit.setText("购买后提交作业");
        } else {
            tv_submit.setText("写作业");
        }
        // The empty view stays visible while no adapter is set or the wall has no rows, which
        // includes the time before the first wall response.
        listView.setEmptyView(tv_empty);
        // Only the assignment request dismisses this dialog, on success or error; the wall request
        // runs alongside without touching it.
        showLoadView();
        getAssignment();
        getWall();
    }

    private void getAssignment() {
        // The ids go into the query exactly as received, with no encoding.
        final String url = Constants.GET_ASSIGNMENT() + "?id=" + assignmentId + "&campPeriodLearnPlanId=" + campPeriodLearnPlanId;
        getData(Request.Method.GET, url, response -> {
            hideLoadView();
            processResponse(response, url, null, "获取失败", data -> {
                JSONObject jb = (JSONObject) data;
                // A response with no data field shows a toast and leaves the title and detail
                // unchanged.
                if (!jb.has("data")) {
                    toast("数据格式异常");
                    return;
                }
                Assignment assignment = new Gson().fromJson(jb.getString("data"), Assignment.class);
                tv_subject.setText(assignment.getName());
                // Detail is HTML; a null detail is replaced before Html.fromHtml is called.
                tv_detail.setText(Html.fromHtml(assignment.getDetail() == null ? "" : assignment.getDetail()));
            });
        }, error -> {
            hideLoadView();
            processError(error, url, "获取失败！");
        }, SignUtils.getAuthHeader(token));
    }

    /**
     * 作业墙：每次加载都换一个新的适配器，各行的播放状态随之清空。
     */
    private void getWall() {
        final String url = Constants.GET_ASSIGNMENT_WALL() + "?assignmentId=" + assignmentId + "&campPeriodLearnPlanId=" + campPeriodLearnPlanId;
        getData(Request.Method.GET, url, response -> processResponse(response, url, null, null, data -> {
            JSONObject jb = (JSONObject) data;
            if (!jb.has("data")) {
                toast("数据格式异常");
                return;
            }
            List<AssignmentWall> list = new Gson().fromJson(jb.getJSONArray("data").toString(),
                    new TypeToken<List<AssignmentWall>>() {
                    }.getType());
            // Stops audio before the rows change, because playingPosition is an index into the old
            // list.
            stopAudio();
            mData.clear();
            mData.addAll(list);
            // The new adapter shares mData and the activity's request queue.
            mAdapter = new CourseWorkAdapter(this, mData, requestQueue);
            mAdapter.setOnItemClickListener(this);
            listView.setAdapter(mAdapter);
        }), error -> processError(error, url, "作业墙获取失败"), SignUtils.getAuthHeader(token));
    }

    @Override
    public void onClick(View v) {
        if (v == backLayout) {
            finish();
        } else if (v == ll_submit) {
            // Not purchased: the route broadcast is limited to this app's own package, and the
            // page stays open.
            if ("0".equals(isPurchase)) {
                Intent intent = new Intent("com.garmelix.route");
                intent.setPackage(getPackageName());
                intent.putExtra("type", "purchase");
                sendBroadcast(intent);
                return;
            }
            Intent intent = new Intent(this, SubmitCourseWorkActivity.class);
            intent.putExtra("assignmentId", assignmentId);
            intent.putExtra("userLearnPlanId", userLearnPlanId);
            intent.putExtra("userId", userId);
            intent.putExtra("token", token);
            // Only assignmentId and userLearnPlanId identify the submission; campPeriodLearnPlanId
            // is not passed on.
            startActivityForResult(intent, REQUEST_SUBMIT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including backing out, leaves the wall as it was.
        if (requestCode == REQUEST_SUBMIT && resultCode == 1000) getWall();
    }

    /**
     * 适配器已切换了点赞图标和 isLike；这里先恢复原状态，服务器确认后再改点赞状态、人数和点赞人。
     */
    @Override
    public void clickLike(boolean isLike, int position, TextView likeCountTV) {
        final AssignmentWall wall = mData.get(position);
        Map<String, Object> params = new HashMap<>();
        params.put("id", wall.getId());
        // isLike is the state the user asked for: true sends a like and false sends a cancel.
        params.put("like", isLike);
        final String url = Constants.LIKE_ASSIGNMENT();
        postData(Request.Method.POST, url, response -> {
            // The pre-click state is put back first, and the row keeps it unless the callback
            // below sets the new state again.
            wall.setLike(!isLike);
            processResponse(response, url, null, null, data -> {
                // A null like list is replaced by a new list, which is stored back below.
                List<LikeBean> users = wall.getLikeUsers() == null ? new ArrayList<>() : wall.getLikeUsers();
                if (isLike) {
                    users.add(new LikeBean(userId, username));
                } else {
                    // Removes every entry with this user's id, so duplicates go too.
                    for (Iterator<LikeBean> it = users.iterator(); it.hasNext(); ) {
                        if (userId.equals(it.next().getId())) it.remove();
                    }
                }
                wall.setLike(isLike);
                wall.setLikeUsers(users);
                // Example: a cancel on a count of 0 gives max(0, -1) = 0, so the count never goes
                // negative.
                wall.setLikeCount(Math.max(0, wall.getLikeCount() + (isLike ? 1 : -1)));
            });
            // Redraws whether or not the callback ran, so the row shows either the restored state
            // or the confirmed one.
            mAdapter.refreshItem();
        }, error -> {
            // On a network error the pre-click state stays and the row redraws, which undoes the
            // adapter's toggle.
            wall.setLike(!isLike);
            mAdapter.refreshItem();
            processError(error, url, isLike ? "点赞失败" : "取消点赞失败");
        }, params, SignUtils.getAuthHeader(token));
    }

    @Override
    public void clickImage(int position, ArrayList<String> datas) {
        Intent intent = new Intent(this, ShowPictureViewActivity.class);
        intent.putExtra("index", position);
        intent.putExtra("type", 0);
        intent.putStringArrayListExtra("picList", datas);
        startActivity(intent);
    }

    @Override
    public void clickVideo(String url) {
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putExtra("path", url);
        startActivity(intent);
    }

    /**
     * 点另一行时停掉之前的录音，从头播放这一行；同一行按播放器的状态暂停或继续（适配器的 playState 在换行后会反）。
     */
    @Override
    public void clickAudio(int position, View imagePlay, TextView tv_current, TextView tv_total, SeekBar seekbar, int playState) {
        ImageView iv = (ImageView) imagePlay;
        // A different row: stop the old track, bind the player to this row's views and play from
        // the start.
        if (position != playingPosition) {
            stopAudio();
            // Reads the row from mData, so position must be an index into the current list.
            FileBean audio = mData.get(position).getAudioMultimedia();
            mPlayer.init(iv, tv_current, tv_total, seekbar, audio);
            mPlayer.playUrl(audio.getUrl());
            playingPosition = position;
            iv.setImageResource(R.mipmap.submit_course_work_voice_pause);
        } else if (!mPlayer.isPlaying()) {
            mPlayer.start();
            mPlayer.show();
            iv.setImageResource(R.mipmap.submit_course_work_voice_pause);
        } else {
            mPlayer.pause();
            iv.setImageResource(R.mipmap.submit_course_work_voice_play);
        }
    }

    private void stopAudio() {
        // With nothing playing, the player and its bound views are left untouched.
        if (playingPosition == -1) return;
        mPlayer.stopPlayback();
        mPlayer.resetViewData();
        playingPosition = -1;
    }

    @Override
    public void onAudioPlayFinish() {
        // Resets the row controls through the adapter and clears the playing row, so the next tap
        // starts fresh.
        mAdapter.initAudio();
        playingPosition = -1;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the page stops the audio and resets the controls; nothing resumes on return.
        if (playingPosition != -1) {
            stopAudio();
            mAdapter.initAudio();
        }
    }
}
