/*
 * An Android screen where a learner answers an assignment with text of up to 1000 characters, one
 * voice recording, and up to 9 attachments in total, of which at most one is a video. On start it
 * reads ids from the intent, restores any saved draft, and shows the assignment from a local cache
 * before refreshing it from the server. picFileBeans, videoFileBeans, audioFile and the voice
 * flags are shared by the click handlers, the grid and the submit and draft paths. Submitting
 * first hands the files to mQiniuUtil; its uploadSuccess callback then posts the answer, clears
 * the draft and finishes with the completion flag. Leaving with unsent input shows the draft
 * dialog, and onSubmitDraft saves the input as JSON keyed by user and assignment.
 */
package com.garmelix.module.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.garmelix.R;
import com.garmelix.module.Constants;
import com.garmelix.module.activity.base.HttpBaseActivity;
import com.garmelix.module.adapter.SubmitCourseWorkGridViewAdapter;
import com.garmelix.module.bean.Assignment;
import com.garmelix.module.bean.FileBean;
import com.garmelix.module.custom.ExpandAndCollapseAnimPopupWindow;
import com.garmelix.module.custom.SubmitDraftDialog;
import com.garmelix.module.listener.OnAudioPlayListener;
import com.garmelix.module.listener.OnAudioRecordListener;
import com.garmelix.module.listener.OnHttpSuccessListener;
import com.garmelix.module.listener.OnQiniuUploadListener;
import com.garmelix.module.listener.OnRemoveItemListener;
import com.garmelix.module.model.SubmitDraftVm;
import com.garmelix.module.service.GlideEngine;
import com.garmelix.module.tools.ImageUtils;
import com.garmelix.module.tools.LogUtils;
import com.garmelix.module.tools.MediaPlayerUtil;
import com.garmelix.module.tools.MediaRecorderUtil;
import com.garmelix.module.tools.MyUtils;
import com.garmelix.module.tools.QiniuUtil;
import com.garmelix.module.tools.SignUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for view clicks, grid item removal, recorder and player events,
 * upload results and the draft dialog. All of these are registered in setListener.
 */
public class SubmitCourseWorkActivity extends HttpBaseActivity implements View.OnClickListener, OnRemoveItemListener
        , OnAudioRecordListener, OnAudioPlayListener, OnQiniuUploadListener, SubmitDraftDialog.OnSubmitDraftListener {

    // 请求权限码
    private static final int REQUEST_PERMISSION = 0;
    /**
     * Separate from REQUEST_PERMISSION so onRequestPermissionsResult can tell a microphone grant,
     * which starts recording, from a storage grant, which opens the picture picker.
     */
    private static final int REQUEST_PERMISSION_AUDIO_RECORD = 0x01;


    private LinearLayout backLayout;
    private TextView titleView, tv_subject, tv_submit, tv_record_voice_time, tv_finish_record_voice, current_time, total_time
            , tv_voice, tv_pic, tv_video, tv_count;
    private ImageView iv_pic, iv_play_voice, iv_play_voice_remove, iv_record_voice_state, iv_voice, iv_video;
    private LinearLayout ll_expand, ll_voice, ll_pic, ll_video, ll_close_record_voice;
    private RelativeLayout rl_record_voice, rl_play_voice;
    private EditText et_content;
    private GridView gridView;
    private SeekBar seekBar;
    private ExpandAndCollapseAnimPopupWindow popupWindow;
    private SubmitDraftDialog submitDraftDialog;
    private MediaRecorderUtil mMediaRecorderUtil;
    private MediaPlayerUtil mMediaPlayerUtil;
    private QiniuUtil mQiniuUtil;

    /**
     * Caps pictures and the video together, not pictures alone. The picture button uses 9 minus
     * both list sizes as the remaining count, so 3 pictures and 1 video leave 5 picks.
     */
    private int MAX_SELECT_PIC_NUM = 9;
    private int MAX_SELECT_VIDEO_NUM = 1;
    /**
     * Enforced in mTextWatcher by trimming the text back once it exceeds this length.
     */
    private int MAX_INPUT_WORD_COUNT = 1000;
    /**
     * Passed to the recorder as the recording limit. onAudioRecording formats the reported
     * duration as seconds within a single minute.
     */
    private int VOICE_RECORD_TIME = 60;
    /**
     * REQUEST_IMAGE appends pictures picked in the selector. REQUEST_DEL_IMAGE replaces the whole
     * picture list with what the preview screen returns.
     */
    private static final int REQUEST_IMAGE = 10000;
    private static final int REQUEST_DEL_IMAGE = 10001;
    /**
     * isStartRecordVoice is true only while the recorder is capturing, not while paused.
     * isFinishRecordVoice is true once a recording has moved to the play panel. voiceEnable goes
     * false when recording starts and true again only when the audio is deleted. Submit is allowed
     * only if the recording is finished or voice is not in use.
     */
    private boolean isStartRecordVoice = false, isFinishRecordVoice = false, isPlayVoice = false, voiceEnable = true;

    /**
     * audioFile is set as soon as recording starts and nulled on delete. A non-null value counts
     * as content for submit and for the draft prompt.
     */
    private File audioFile, audioSaveDir;

    //传参的数据
    private String assignmentId,userLearnPlanId,userId,token, ext3;
    /**
     * Picture and video attachments kept apart. mData is rebuilt from these two lists, so they are
     * the source of truth for counts and uploads.
     */
    private ArrayList<FileBean> picFileBeans = new ArrayList<>();
    private ArrayList<FileBean> videoFileBeans = new ArrayList<>();
    /**
     * The adapter holds this same list object, which is why refreshAdapter clears and refills it
     * in place instead of assigning a new list.
     */
    private List<FileBean> mData = new ArrayList<>();  //存放显示在gridview的图片集合
    private SubmitCourseWorkGridViewAdapter mGridViewAddImgAdapter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_submit_course_work);
    }

    @Override
    protected void initViews() {
        // The recorder, player and uploader are shared singletons. Their listeners are pointed at
        // this activity in setListener, and onPause and onDestroy stop them.
        mMediaRecorderUtil = MediaRecorderUtil.getInstance();
        mMediaPlayerUtil = MediaPlayerUtil.getInstance();
        mQiniuUtil = QiniuUtil.getInstance();

        backLayout = findViewById(R.id.ll_back);
        titleView = findViewById(R.id.tv_title);
        tv_subject = findViewById(R.id.tv_subject);
        ll_expand = findViewById(R.id.ll_expand);
        tv_submit = findViewById(R.id.tv_submit);
        rl_record_voice = findViewById(R.id.rl_record_voice);
        ll_close_record_voice = findViewById(R.id.ll_close_record_voice);
        tv_record_voice_time = findViewById(R.id.tv_record_voice_time);
        iv_record_voice_state = findViewById(R.id.iv_record_voice_state);
        tv_finish_record_voice = findViewById(R.id.tv_finish_record_voice);
        rl_play_voice = findViewById(R.id.rl_play_voice);
        iv_play_voice = findViewById(R.id.iv_play_voice);
        current_time = findViewById(R.id.current_time);
        seekBar = findViewById(R.id.seekBar);
        total_time = findViewById(R.id.total_time);
        iv_play_voice_remove = findViewById(R.id.iv_play_voice_remove);
        ll_voice = findViewById(R.id.ll_voice);
        iv_voice = findViewById(R.id.iv_voice);
        tv_voice = findViewById(R.id.tv_voice);
        ll_pic = findViewById(R.id.ll_pic);
        iv_pic = findViewById(R.id.iv_pic);
        tv_pic = findViewById(R.id.tv_pic);
        ll_video = findViewById(R.id.ll_video);
        iv_video = findViewById(R.id.iv_video);
        tv_video = findViewById(R.id.tv_video);
        et_content = findViewById(R.id.et_content);
        tv_count = findViewById(R.id.tv_count);
        gridView = findViewById(R.id.gridView);

        //显示图片，或者视频
        mGridViewAddImgAdapter = new SubmitCourseWorkGridViewAdapter(this, mData);

        // The player is given the time labels and seek bar so it can update playback progress
        // itself.
        mMediaPlayerUtil.init(current_time, total_time, seekBar);
        mQiniuUtil.init(this);
        popupWindow = new ExpandAndCollapseAnimPopupWindow(this);
        submitDraftDialog = new SubmitDraftDialog(this);
    }

    @Override
    protected void setTitle() {
        backLayout.setVisibility(View.VISIBLE);
        titleView.setText("随堂作业");
    }

    @Override
    protected void setListener() {
        backLayout.setOnClickListener(this);
        ll_expand.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        ll_voice.setOnClickListener(this);
        ll_pic.setOnClickListener(this);
        ll_video.setOnClickListener(this);
        ll_close_record_voice.setOnClickListener(this);
        iv_record_voice_state.setOnClickListener(this);
        tv_finish_record_voice.setOnClickListener(this);
        iv_play_voice.setOnClickListener(this);
        iv_play_voice_remove.setOnClickListener(this);
        mGridViewAddImgAdapter.setOnPicCountModifyListener(this);

        mMediaRecorderUtil.setOnAudioRecordListener(this);
        mMediaPlayerUtil.setOnAudioPlayListener(this);
        mQiniuUtil.setOnQiniuUploadListener(this);
        et_content.addTextChangedListener(mTextWatcher);
        submitDraftDialog.setOnSubmitDraftListener(this);
    }

    /**
     * Keeps the counter label in sync and enforces MAX_INPUT_WORD_COUNT. onTextChanged stores the
     * new text, and afterTextChanged measures it.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = et_content.getSelectionStart();
            editEnd = et_content.getSelectionEnd();
            tv_count.setText(temp.length() + "/" + MAX_INPUT_WORD_COUNT);
            if (temp.length() > MAX_INPUT_WORD_COUNT) {
                toast("您最多可以输入" + MAX_INPUT_WORD_COUNT + "字");
                // Removes from one before the selection start to the selection end. Typing a
                // 1001st character with the caret at 1001 deletes the range from 1000 to 1001,
                // which leaves 1000 characters.
                s.delete(editStart - 1, editEnd);
                // setText fires the watcher again. That pass sees at most 1000 characters and only
                // updates the counter, so the trimming does not repeat.
                et_content.setText(s);
                // Resetting the text moves the caret, so it is placed back at the end.
                et_content.setSelection(s.length());
            }
        }
    };

    @Override
    protected void initViewData() {
        showLoadView();

        // The ids and token are read before fillDraftData and getAssignment, because both build
        // cache keys and requests from them. The loading view shown above is hidden by the
        // getAssignment callbacks.
        assignmentId = getIntent().getStringExtra("assignmentId");
        userLearnPlanId = getIntent().getStringExtra("userLearnPlanId");
        userId = getIntent().getStringExtra("userId");
        token = getIntent().getStringExtra("token");

        gridView.setAdapter(mGridViewAddImgAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's items come from mData, so a position maps to a video first and
                // then pictures. Type 2 marks a video here, the same as in removeItem and
                // MyResultCallback.
                FileBean fileBean = (FileBean) parent.getAdapter().getItem(position);
                if (fileBean.getType() == 2) {
                    Intent intent = new Intent(SubmitCourseWorkActivity.this, VideoPlayerActivity.class);
                    intent.putExtra("path", fileBean.getPath());
                    startActivity(intent);
                } else {
                    // The position passed here still counts the video slot. viewPluImg subtracts
                    // it.
                    viewPluImg(position, picFileBeans);
                }
            }
        });

        // Recordings go into this cache subfolder. startRecord creates the folder on first use.
        audioSaveDir = new File(getExternalCacheDir(), "audio_record");

        fillDraftData();
        getAssignment();
    }

    private void fillDraftData(){
        // The draft key includes user and assignment, so a user's drafts for different
        // assignments, or different users' drafts for one assignment, do not overwrite each other.
        // onSubmitDraft writes under the same key and uploadSuccess empties it.
        String cacheFileName = "assignment_submit_draft_" + userId + "_" + assignmentId + ".cache";
        String cacheData = MyUtils.getData(getApplicationContext(), cacheFileName);
        // An empty value, whether never saved or cleared after submit or a failed save, means
        // there is no draft to restore.
        if(TextUtils.isEmpty(cacheData)){
            return;
        }
        Gson gson = new Gson();
        SubmitDraftVm submitDraftVm = gson.fromJson(cacheData, SubmitDraftVm.class);
        et_content.setText(submitDraftVm.getContent());
        FileBean audioFileBean = submitDraftVm.getAudioFileBean();
        if(audioFileBean != null){
            audioFile = new File(audioFileBean.getPath());
            // The duration text is put into the record label first, because the finish handler
            // copies that label into total_time and ext3.
            tv_record_voice_time.setText(audioFileBean.getExt3());
            // Disabling voice here keeps the voice button from starting a second recording over
            // the restored one.
            setVoiceState(false);
            // This reuses the finish-button path, which shows the play panel and sets
            // isFinishRecordVoice. That lets the restored audio be played and submitted.
            onAudioRecordFinish();
        }
        // The draft's lists replace the fields outright before the grid and button states are
        // rebuilt.
        picFileBeans = submitDraftVm.getPicFileBeans();
        videoFileBeans = submitDraftVm.getVideoFileBeans();
        refreshAdapter();
    }

    private void getAssignment() {
        // The assignment cache key holds only the assignment id, so any cached copy is shown
        // immediately while the request is in flight.
        String cacheFileName = "assignment_" + assignmentId + ".cache";
        final String cacheData = MyUtils.getData(getApplicationContext(), cacheFileName);
        if(!TextUtils.isEmpty(cacheData)){
            fillData(cacheData);
        }

        // The request is signed with the token header from the intent.
        String url = Constants.GET_ASSIGNMENT() + "?id=" + assignmentId + "&campPeriodLearnPlanId=" + userLearnPlanId;
        getData(Request.Method.GET, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                processResponse(response, url, null, "获取失败", new OnHttpSuccessListener() {
                    @Override
                    public void success(Object data) {
                        try {
                            JSONObject jb = new JSONObject(data.toString());
                            // A response without a data field leaves the cache and screen
                            // untouched.
                            if (!jb.has("data")) {
                                toast("数据格式异常");
                                return;
                            }
                            String assignmentJson = jb.getString("data");
                            // The view is refilled only when there was no cache or the server JSON
                            // differs from the cached text. This avoids redrawing identical
                            // content that fillData already showed.
                            if(TextUtils.isEmpty(cacheData)){
                                fillData(assignmentJson);
                            } else {
                                if(!cacheData.equals(assignmentJson)){
                                    fillData(assignmentJson);
                                }
                            }
                            // The fresh JSON always overwrites the cache, so the next visit starts
                            // with the latest copy.
                            MyUtils.saveData(getApplicationContext(), cacheFileName, assignmentJson);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse or fill failure empties the cache, so a bad copy is not
                            // shown on the next visit.
                            MyUtils.saveData(getApplicationContext(), cacheFileName, "");
                        }
                    }
                });
                // The loading view is hidden whether or not processResponse reported success.
                hideLoadView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadView();
                processError(error, url, "获取失败！");
            }
        }, SignUtils.getAuthHeader(token));
    }

    private void fillData(String data) {
        Gson gson = new Gson();
        Assignment assignment = gson.fromJson(data, Assignment.class);
        // When parsing yields no object, the user sees a toast and the popup and title keep their
        // previous content.
        if (assignment == null) {
            toast("详情获取失败");
            return;
        }
        // The detail goes into the expandable popup, which ll_expand opens. Only the name is shown
        // inline.
        popupWindow.setWebViewData(assignment.getDetail());
        tv_subject.setText(assignment.getName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back: {
                // Back goes through manualFinish, so the draft dialog may appear instead of
                // closing.
                manualFinish();
            }
            break;
            case R.id.ll_expand: {
                showPopupWindow(tv_subject);
            }
            break;
            case R.id.tv_submit: {
                // voiceEnable is false from the start of recording until deletion, and
                // isFinishRecordVoice turns true once the recording is finished. So submit is
                // blocked only while a recording is open but not yet finished.
                if (isFinishRecordVoice || voiceEnable) {
                    String content = et_content.getText().toString();
                    // At least one of audio, video, pictures or text is needed. Any single one of
                    // them is enough.
                    if (audioFile == null && videoFileBeans.size() == 0 && picFileBeans.size() == 0 && TextUtils.isEmpty(content)) {
                        toast("请输入内容再提交");
                        return;
                    }
                    submit();
                } else {
                    toast("当前正在录音，请录完再提交");
                }
            }
            break;
            case R.id.ll_voice: {
                if (voiceEnable) {
                    toast("开始录音");
                    // Voice is disabled before the permission check, so a second tap cannot
                    // restart recording while the prompt or the recording is in progress.
                    setVoiceState(false);
                    rl_record_voice.setVisibility(View.VISIBLE);
                    // When permission is already granted, recording starts here. Otherwise it
                    // starts from onRequestPermissionsResult after a grant.
                    checkAudioRecordPermission();
                }
            }
            break;
            case R.id.ll_close_record_voice: {
                toast("删除音频");
                rl_record_voice.setVisibility(View.GONE);
                // Dropping the reference removes the audio from submit and from the draft. The
                // recorded file stays in the cache folder.
                audioFile = null;
                if (!voiceEnable) {
                    setVoiceState(true);
                }
                stopRecord();
                tv_record_voice_time.setText("00:00");
            }
            break;
            case R.id.tv_finish_record_voice: {
                // This guard makes the finish handler run once per recording, even though the
                // button and onAudioRecordFinish can both trigger it.
                if (!isFinishRecordVoice) {
                    stopRecord();
                    rl_record_voice.setVisibility(View.GONE);
                    rl_play_voice.setVisibility(View.VISIBLE);
                    total_time.setText(tv_record_voice_time.getText());
                    // The elapsed-time text is kept as ext3 and sent as the audio FileBean's extra
                    // field on submit and in drafts.
                    ext3 =  tv_record_voice_time.getText().toString();
                    tv_record_voice_time.setText("00:00");
                    isFinishRecordVoice = true;
                }
            }
            break;
            case R.id.iv_record_voice_state: {
                // The state icon toggles between pause and resume. The first start happens in
                // startRecord, which sets isStartRecordVoice to true.
                if (!isStartRecordVoice) {
                    resumeRecord();
                } else {
                    pauseRecord();
                }
            }
            break;
            case R.id.iv_play_voice: {
                // Playback is allowed only after the recording is finished, because before that
                // the file is still being written.
                if (isFinishRecordVoice) {
                    playVoice();
                }
            }
            break;
            case R.id.iv_play_voice_remove: {
                toast("删除音频");
                rl_play_voice.setVisibility(View.GONE);
                // The player is stopped and all state is reset, so a new recording can start
                // cleanly.
                audioFile = null;
                current_time.setText("00:00");
                total_time.setText("00:00");
                seekBar.setProgress(0);
                mMediaPlayerUtil.stopPlayback();
                iv_play_voice.setImageResource(R.mipmap.submit_course_work_voice_play);
                isPlayVoice = false;
                isFinishRecordVoice = false;
                if (!voiceEnable) {
                    setVoiceState(true);
                }
            }
            break;
            case R.id.ll_pic: {
                // Counts the video as one of the 9 slots, matching the rule in refreshAdapter.
                int fileSize = picFileBeans.size() + videoFileBeans.size();
                if (fileSize >= MAX_SELECT_PIC_NUM) {
                    toast(getResources().getString(R.string.mis_msg_amount_limit));
                    return;
                }
                toast("图片选择");
                // The remaining count is passed so the selector cannot exceed the total. For
                // example, 4 pictures and no video allow 5 more.
                checkPermission(MAX_SELECT_PIC_NUM - picFileBeans.size() - videoFileBeans.size());
            }
            break;
            case R.id.ll_video: {
                // Only one video is allowed. MyResultCallback also replaces any existing video.
                if (videoFileBeans.size() >= MAX_SELECT_VIDEO_NUM) {
                    toast(getResources().getString(R.string.mis_msg_video_amount_limit));
                    return;
                }
                // A video is refused once pictures alone reach the limit, mirroring videoEnable in
                // refreshAdapter.
                if (picFileBeans.size() == MAX_SELECT_PIC_NUM) {
                    toast(getResources().getString(R.string.mis_amount_limit));
                    return;
                }
                toast("选择视频");
                choiceVideo();
            }
            break;
            default:
                break;
        }

    }

    private void submit() {
        // Audio is sent as a FileBean of type 3 that carries the recorded duration text in ext3.
        FileBean audioFileBean = null;
        if (audioFile != null) {
            audioFileBean = new FileBean(audioFile.getAbsolutePath(), 3);
            audioFileBean.setExt3(ext3);
        }
        FileBean videoFileBean = null;
        // Only the first video is uploaded. The picker and the callback keep at most one.
        if (videoFileBeans.size() > 0) {
            videoFileBean = videoFileBeans.get(0);
        }
        // Upload results arrive asynchronously in uploadSuccess or uploadFail. The answer itself
        // is posted only after the files are uploaded.
        mQiniuUtil.upload(audioFileBean, videoFileBean, picFileBeans);
    }


    private void playVoice() {
        if (!isPlayVoice) {
            //开始播放
            startVoice();
        } else {
            //暂停播放
            pauseVoice();
        }
    }

    private void startVoice() {
        iv_play_voice.setImageResource(R.mipmap.submit_course_work_voice_pause);
        // Playback reads the local recording path. onAudioPlayFinish resets the icon and flag when
        // it ends.
        mMediaPlayerUtil.playUrl(audioFile.getAbsolutePath());
        isPlayVoice = true;
    }

    private void pauseVoice() {
        iv_play_voice.setImageResource(R.mipmap.submit_course_work_voice_play);
        mMediaPlayerUtil.pause();
        isPlayVoice = false;
    }

    private void stopVoice() {
        iv_play_voice.setImageResource(R.mipmap.submit_course_work_voice_play);
        mMediaPlayerUtil.stopPlayback();
        isPlayVoice = false;
    }


    private void choiceVideo(){
        // Opens a single-choice video gallery with no camera or preview. The chosen item comes
        // back in MyResultCallback.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.createGlideEngine())
                .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofCustomWindowAnimationStyle(R.anim.picture_anim_up_in,
                        R.anim.picture_anim_fade_out)) // 自定义相册启动退出动画
                .isUseCustomCamera(false)// 是否使用自定义相机
                .setRecyclerAnimationMode(-1) // 列表动画效果
                .isWithVideoImage(true)
                .isMaxSelectEnabledMask(true) // 是否打开图片选择功能时候显示已达最大数量蒙层
                .minSelectNum(1)
                .maxVideoSelectNum(1)
                .imageSpanCount(4) // 每行展示个数
                .isReturnEmpty(false) // 未选择视频不允许点击确定
                .closeAndroidQChangeWH(true) //如果图片有旋转角度则对换宽高
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q()) // 如果视频有旋转角度则对换宽高
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向
                .selectionMode(1) // 单选 or 多选
                .isSingleDirectReturn(true) // 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .isPreviewImage(false)
                .isPreviewVideo(false)
                .isCamera(false)
                .isZoomAnim(true) // 图片列表点击 缩放效果
                .synOrAsy(false) //同步true或异步false 压缩
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(false) // 裁剪框是否可拖拽
                .circleDimmedLayer(false) // 是否圆形裁剪
                .showCropFrame(false) // 是否显示裁剪矩形边框
                .showCropGrid(false) // 是否显示裁剪矩形网格
                .isOpenClickSound(false) //是否开启点击声音
                .cutOutQuality(90)
                .minimumCompressSize(100) //小于100kb的图片不压缩
                .forResult(new MyResultCallback()); //结果回调
    }

    @Override
    public void onAudioRecording(int duration) {
        String second = "";
        // The duration is in whole seconds within the minute, zero-padded: 7 gives "00:07" and 42
        // gives "00:42".
        if (duration < 10) {
            second = "0" + duration;
        } else {
            second = "" + duration;
        }
        tv_record_voice_time.setText("00:" + second);
    }

    @Override
    public void onAudioRecordFinish() {
        // Clicking the finish button reuses its handler, so recorder completion and a manual
        // finish leave the same UI and flags.
        tv_finish_record_voice.performClick();
    }

    @Override
    public void onAudioPlayFinish() {
        // Resets the play button and progress so the next tap starts playback from the beginning.
        iv_play_voice.setImageResource(R.mipmap.submit_course_work_voice_play);
        isPlayVoice = false;
        current_time.setText("00:00");
        seekBar.setProgress(0);
        System.out.println("11111111111");
    }

    @Override
    public void uploadSuccess(FileBean audio, List<FileBean> multimedias) {
        try {
            toast("提交中，请稍后...");
            showLoadView();
            Map<String, Object> params = new HashMap<>();
            params.put("userLearnPlanId", userLearnPlanId);
            params.put("assignmentId", assignmentId);
            params.put("content", et_content.getText().toString());
            // The uploaded media list is serialised with Gson and reparsed into a JSONArray, so it
            // is sent as structured JSON rather than a string. The same is done for audio just
            // below.
            params.put("multimedias", new JSONArray(new Gson().toJson(multimedias)));
            if(audio != null){
                params.put("audioMultimedia", new JSONObject(new Gson().toJson(audio)));
            }

            final String url =  Constants.SUBMIT_ASSIGNMENT();
            postData(Request.Method.POST, url, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    hideLoadView();
                    processResponse(response, url, "提交成功", null, new OnHttpSuccessListener() {
                        @Override
                        public void success(Object data) throws JSONException {
                            JSONObject jb = new JSONObject(data.toString());
                            if (!jb.has("data")) {
                                toast("数据格式异常");
                                return;
                            }
                            // On success the draft under the shared key is emptied, so reopening
                            // this assignment starts blank.
                            String cacheFileName = "assignment_submit_draft_" + userId + "_" + assignmentId + ".cache";
                            MyUtils.saveData(getApplicationContext(), cacheFileName, "");
                            Intent intent = new Intent();
                            // The caller receives the server's complete flag under result code
                            // 1000.
                            intent.putExtra("complete", jb.getJSONObject("data").getBoolean("complete"));
                            setResult(1000, intent);
                            finish();
                        }
                    });
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    hideLoadView();
                    processError(error, url, "提交失败");
                }
            }, params, SignUtils.getAuthHeader(token));
        } catch (Exception e) {
            // Building the JSON parameters can throw. The loading view is hidden so the screen
            // stays usable, and the error is only logged.
            hideLoadView();
            LogUtils.e(e.getMessage());
        }
    }

    @Override
    public void uploadFail() {
        // The answer is not posted after a failed upload. The input stays, so the user can submit
        // again.
        toast("发布失败，文件上传失败...");
    }

    @Override
    public void onSubmitDraft() {
        // This is the same key that fillDraftData reads, for example
        // "assignment_submit_draft_u1_a9.cache" for user u1 and assignment a9.
        String cacheFileName = "assignment_submit_draft_" + userId + "_" + assignmentId + ".cache";
        try {
            SubmitDraftVm submitDraftVm = new SubmitDraftVm();
            submitDraftVm.setContent(et_content.getText().toString());
            if(audioFile != null){
                FileBean audioFileBean = new FileBean(audioFile.getAbsolutePath(), 3);
                // Saves the duration text so a restored draft can show it and pass it to submit
                // again.
                audioFileBean.setExt3(ext3);
                submitDraftVm.setAudioFileBean(audioFileBean);
            }
            submitDraftVm.setPicFileBeans(picFileBeans);
            submitDraftVm.setVideoFileBeans(videoFileBeans);
            Gson gson = new Gson();
            MyUtils.saveData(getApplicationContext(), cacheFileName, gson.toJson(submitDraftVm));
        } catch (Exception e) {
            e.printStackTrace();
            // A failed save empties the draft, so the next visit does not restore a partial one.
            MyUtils.saveData(getApplicationContext(), cacheFileName, "");
        }
    }

    private class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        @Override
        public void onResult(List<LocalMedia> result) {
            if (result == null || result.size() == 0) {
                return;
            }
            LocalMedia media = result.get(0);
            // The duration is in milliseconds, so any video longer than 60 s is refused before it
            // reaches the list.
            if (media.getDuration() > 60 * 1000) {
                toast("您选取的视频内存过大不能上传");
                return;
            }
            LogUtils.i("是否压缩:" + media.isCompressed());
            LogUtils.i("压缩:" + media.getCompressPath());
            LogUtils.i("原图:" + media.getPath());
            LogUtils.i("绝对路径:" + media.getRealPath());
            LogUtils.i("是否裁剪:" + media.isCut());
            LogUtils.i("裁剪:" + media.getCutPath());
            LogUtils.i("是否开启原图:" + media.isOriginal());
            LogUtils.i("原图路径:" + media.getOriginalPath());
            LogUtils.i("Android Q 特有Path:" + media.getAndroidQToPath());
            LogUtils.i("宽高: " + media.getWidth() + "x" + media.getHeight());
            LogUtils.i("Size: " + media.getSize());
            LogUtils.i("Duration: " + media.getDuration());
            // The real path is stored with type 2. Width and height go into ext1 and ext2, the
            // same as for pictures.
            FileBean fileBean = new FileBean(media.getRealPath(), 2);
            fileBean.setExt1(media.getWidth());
            fileBean.setExt2(media.getHeight());
            // Clearing before adding keeps at most one video, even if the picker returns after one
            // was already chosen.
            videoFileBeans.clear();
            videoFileBeans.add(fileBean);
            refreshAdapter();
        }

        @Override
        public void onCancel() {
        }
    }

    private void setVoiceState(boolean enable) {
        // Only this setter stores a flag. The picture and video setters change appearance only,
        // because their limits are rechecked from list sizes on each click.
        voiceEnable = enable;
        if (enable) {
            iv_voice.setImageResource(R.mipmap.submit_course_work_voice);
            tv_voice.setTextColor(getResources().getColor(R.color.font_9));
        } else {
            iv_voice.setImageResource(R.mipmap.submit_course_work_voice_disable);
            tv_voice.setTextColor(getResources().getColor(R.color.font_cbcbcb));
        }
    }

    private void setPicState(boolean enable) {
        if (enable) {
            iv_pic.setImageResource(R.mipmap.submit_course_work_pic);
            tv_pic.setTextColor(getResources().getColor(R.color.font_9));
        } else {
            iv_pic.setImageResource(R.mipmap.submit_course_work_pic_disable);
            tv_pic.setTextColor(getResources().getColor(R.color.font_cbcbcb));
        }
    }

    private void setVideoState(boolean enable) {
        if (enable) {
            iv_video.setImageResource(R.mipmap.submit_course_work_video);
            tv_video.setTextColor(getResources().getColor(R.color.font_9));
        } else {
            iv_video.setImageResource(R.mipmap.submit_course_work_video_disable);
            tv_video.setTextColor(getResources().getColor(R.color.font_cbcbcb));
        }
    }

    private void startRecord() {
        isStartRecordVoice = true;
        iv_record_voice_state.setImageResource(R.mipmap.submit_course_work_record_voice_pause);

        // The folder under the external cache dir may not exist on the first recording.
        if (!audioSaveDir.exists()) {
            audioSaveDir.mkdirs();
        }
        // The file name comes from the current time down to the second, with an .mp3 extension.
        // Each start therefore creates a new file.
        String fileName = DateFormat.format("yyyyMMdd_HHmmss",
                Calendar.getInstance(Locale.CHINA))
                + ".mp3";
        audioFile = new File(audioSaveDir, fileName);
        // The recorder reports progress through onAudioRecording and completion through
        // onAudioRecordFinish, both set up in setListener.
        mMediaRecorderUtil.startRecord(audioFile.getAbsolutePath(), VOICE_RECORD_TIME);
    }

    private void pauseRecord() {
        isStartRecordVoice = false;
        iv_record_voice_state.setImageResource(R.mipmap.submit_course_work_record_voice_play);
        mMediaRecorderUtil.pauseRecord();
    }

    private void resumeRecord() {
        isStartRecordVoice = true;
        iv_record_voice_state.setImageResource(R.mipmap.submit_course_work_record_voice_pause);
        mMediaRecorderUtil.resumeRecord();
    }

    private void stopRecord() {
        // Clears the capturing flag, so a later tap on the state icon would call resumeRecord. The
        // icon is left as it is.
        isStartRecordVoice = false;
        mMediaRecorderUtil.stopRecord();
    }

    /**
     * 动画展开显示作业内容popupWindow
     *
     * @param view tv_subject
     */
    private void showPopupWindow(View view) {
        popupWindow.showPopupWindow(view, 0, 0);
        // The dismiss listener is empty, so closing the popup changes no state here.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        popupWindow.setClippingEnabled(true);
    }

    private void viewPluImg(int position, ArrayList<FileBean> picFileBeans) {
        //点击预览查看大图：
        if (picFileBeans == null || picFileBeans.size() == 0) {
            return;
        }
        ArrayList<String> picturePaths = new ArrayList<>();
        for(FileBean bean : picFileBeans){
            picturePaths.add(bean.getPath());
        }
        Intent picPlusIntent = new Intent(this, ShowPictureViewActivity.class);
        // The grid shows the video first, so with a video present grid position 2 becomes index 1
        // in the picture list.
        if (videoFileBeans.size() > 0) {
            position = position - 1;
        }
        picPlusIntent.putExtra("index", position);      //点击位置
        picPlusIntent.putExtra("type", 1);
        picPlusIntent.putStringArrayListExtra("picList", picturePaths);
        // The preview screen can remove pictures. Its returned list replaces picFileBeans in
        // onActivityResult.
        startActivityForResult(picPlusIntent, REQUEST_DEL_IMAGE);
    }


    /**
     * 刷新图片和视频列表，并更新图片、视频按钮的可用状态
     */
    private void refreshAdapter() {
        // The grid order is video first, then pictures. viewPluImg depends on this when it adjusts
        // the tapped position.
        mData.clear();
        mData.addAll(videoFileBeans);
        mData.addAll(picFileBeans);
        mGridViewAddImgAdapter.refreshItem();
        // With 8 pictures and no video, both buttons stay enabled. With 8 pictures and 1 video the
        // total is 9, so the picture button is disabled and the video button is too, because a
        // video exists.
        boolean picEnable = (picFileBeans.size() + videoFileBeans.size()) < MAX_SELECT_PIC_NUM;
        setPicState(picEnable);
        boolean videoEnable = videoFileBeans.size() < MAX_SELECT_VIDEO_NUM && picFileBeans.size() < MAX_SELECT_PIC_NUM;
        setVideoState(videoEnable);
    }

    private void checkAudioRecordPermission() {
        // Runtime permission checks apply from API 23. On older versions the install-time grant
        // lets recording start directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // The request result is handled in onRequestPermissionsResult under
                // REQUEST_PERMISSION_AUDIO_RECORD.
                requestPermission(Manifest.permission.RECORD_AUDIO, getString(R.string.permission_rationale_audio_record),
                        REQUEST_PERMISSION_AUDIO_RECORD, null);
            } else {
                startRecord();
            }
        } else {
            startRecord();
        }
    }

    private void checkPermission(final int selectCount) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // After a grant, the callback recomputes the remaining count from the current
                // lists instead of using selectCount.
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        getString(R.string.mis_permission_rationale_write_storage),
                        REQUEST_PERMISSION, null);
            } else {
                selectPicture(selectCount);
            }
        } else {
            selectPicture(selectCount);
        }
    }

    private void selectPicture(int selectCount) {
        Intent intent = new Intent(SubmitCourseWorkActivity.this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 最大图片选择数量
        intent.putExtra("max_select_count", selectCount);
        // 设置为多选模式
        intent.putExtra("select_count_mode", 1);
        startActivityForResult(intent, REQUEST_IMAGE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION:
                // 存储权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selectPicture(MAX_SELECT_PIC_NUM - picFileBeans.size() - videoFileBeans.size());
                }
                break;
            case REQUEST_PERMISSION_AUDIO_RECORD:
                // On denial the recording panel stays visible but no recording starts. Closing it
                // with ll_close_record_voice re-enables voice.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startRecord();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // 获取选择的图片集合
                List<String> picturePaths = data.getStringArrayListExtra("select_result");
                // New picks are appended, each with width and height read from the bitmap into
                // ext1 and ext2.
                for (String path : picturePaths) {
                    FileBean fileBean = new FileBean(path);
                    int[] wh = ImageUtils.getBitmapWH(path);
                    fileBean.setExt1(wh[0]);
                    fileBean.setExt2(wh[1]);
                    picFileBeans.add(fileBean);
                }
                refreshAdapter();
            }
        } else if (requestCode == REQUEST_DEL_IMAGE) {
            // The preview result replaces the list on every return, without checking resultCode.
            // Dimensions are read again for each remaining path.
            picFileBeans.clear();
            ArrayList<String> list = data.getStringArrayListExtra("picList");
            for(String path : list){
                FileBean fileBean = new FileBean(path);
                int[] wh = ImageUtils.getBitmapWH(path);
                fileBean.setExt1(wh[0]);
                fileBean.setExt2(wh[1]);
                picFileBeans.add(fileBean);
            }
            refreshAdapter();
        }
    }

    @Override
    public void removeItem(int type, String path) {
        // Type 2 means the single video, so the whole video list is cleared. Any other type is
        // matched by path, and only the first match is removed.
        if (type == 2) {
            videoFileBeans.clear();
        } else {
            int index = -1;
            for (int i = 0; i < picFileBeans.size(); i++) {
                if (path.equals(picFileBeans.get(i).getPath())) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                picFileBeans.remove(index);
            }
        }
        // Recomputes button states with the same rules as refreshAdapter after the lists shrink.
        boolean picEnable = (picFileBeans.size() + videoFileBeans.size()) < MAX_SELECT_PIC_NUM;
        setPicState(picEnable);
        boolean videoEnable = videoFileBeans.size() < MAX_SELECT_VIDEO_NUM && picFileBeans.size() < MAX_SELECT_PIC_NUM;
        setVideoState(videoEnable);
    }

    @Override
    public void onBackPressed() {
        manualFinish();
    }

    private void manualFinish(){
        // With no audio, video, pictures or text the screen just closes. Otherwise the draft
        // dialog lets the user save before leaving.
        if(audioFile == null && videoFileBeans.size() == 0 && picFileBeans.size() == 0 && TextUtils.isEmpty(et_content.getText().toString())){
            finish();
            return;
        }
        submitDraftDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any recording and pauses playback when the screen goes to the background.
        stopRecord();
        pauseVoice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopRecord();
        stopVoice();
        // Cancels any upload in progress, so no result arrives after the activity is gone.
        mQiniuUtil.cancel();
    }
}
