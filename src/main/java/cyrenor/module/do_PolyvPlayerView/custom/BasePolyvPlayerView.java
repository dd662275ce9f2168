/*
 * Wraps a Polyv PolyvVideoView in a RelativeLayout that builds itself during construction and
 * exposes the player through BasePolyvPlayerFunc. init runs in a fixed order: it sets up the SDK
 * client, inflates the layout and finds the child views, then registers the listeners, which
 * capture those views. The gesture listeners change brightness, volume or seek position and show
 * each new value on the light, volume or progress overlay. The two swipe listeners share
 * fastForwardPos as the pending seek target. The API methods forward to videoView; start reloads a
 * video on the UI thread and seeks once the video is prepared.
 */
package cyrenor.module.do_PolyvPlayerView.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.PolyvSDKUtil;
import com.easefun.polyvsdk.srt.PolyvSRTItemVO;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnAdvertisementCountDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnAdvertisementEventListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnAdvertisementOutListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnChangeModeListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnInfoListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreloadPlayListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnQuestionAnswerTipsListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnQuestionOutListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnTeaserCountDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnTeaserOutListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoSRTListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoStatusListener;
import com.easefun.polyvsdk.vo.PolyvADMatterVO;
import com.easefun.polyvsdk.vo.PolyvQuestionVO;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cyrenor.module.do_PolyvPlayerView.R;
import cyrenor.module.M0017_Polyv.implement.db.PolyvDownloadSQLiteHelper;
import cyrenor.module.M0017_Polyv.implement.inters.IDojkVideo;
import cyrenor.module.do_PolyvPlayerView.custom.player.PolyvPlayerLightView;
import cyrenor.module.do_PolyvPlayerView.custom.player.PolyvPlayerMediaController;
import cyrenor.module.do_PolyvPlayerView.custom.player.PolyvPlayerProgressView;
import cyrenor.module.do_PolyvPlayerView.custom.player.PolyvPlayerVolumeView;
import cyrenor.module.do_PolyvPlayerView.custom.util.PolyvErrorMessageUtils;
import cyrenor.module.do_PolyvPlayerView.custom.util.PolyvScreenUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 基础播放器视图 ，拥有基本播放器功能
 * 视图丢失时方法会抛出NullPointerException
 * 所以在调用方法的时候 尽量做好容错处理
 */
public class BasePolyvPlayerView extends RelativeLayout implements BasePolyvPlayerFunc {

    /**
     * Log tag used by the status, advertisement and gesture listeners below.
     */
    private static final String TAG = BasePolyvPlayerView.class.getSimpleName();

    /** 播放器视图 */
    private PolyvVideoView videoView;
    /** 播放器控制器 */
    private PolyvPlayerMediaController mediaController;

    /** srt字幕视图 */
    private TextView srtTextView;
    /**
     * Assigned in init from PolyvDownloadSQLiteHelper.getInstance; it is package-private, unlike
     * the other fields.
     */
    PolyvDownloadSQLiteHelper downloadSQLiteHelper = null;

    /** 播放器进度视图 */
    private PolyvPlayerProgressView progressView;
    /** 播放器音量视图 */
    private PolyvPlayerVolumeView volumeView;
    /** 播放器亮度视图 */
    private PolyvPlayerLightView lightView;
    /** 加载视图 */
    private ProgressBar loadingProgress;

    /** 手势快进快退的目标位置 */
    private int fastForwardPos = 0;

    private boolean isPlay = false;

    /**
     * Every constructor sets both context fields before init runs, because init and the listeners
     * need them for SDK setup, toasts, brightness and starting activities.
     */
    private final Context mContext;
    private final Activity mActivity;
    public BasePolyvPlayerView(Context context) throws Exception {
        super(context);
        this.mContext = context;
        // The view's context must be an Activity, or this cast throws ClassCastException before
        // init runs.
        this.mActivity= (Activity) this.getContext();
        // 初始化播放器
        init();
    }

    public BasePolyvPlayerView(Context context, AttributeSet attrs) throws Exception {
        super(context, attrs);
        this.mContext = context;
        // Same Activity precondition as the one-argument constructor.
        this.mActivity= (Activity) this.getContext();
        // 初始化播放器
        init();
    }

    public BasePolyvPlayerView(Context context, AttributeSet attrs, int defStyleAttr) throws Exception {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Same Activity precondition as the one-argument constructor.
        this.mActivity= (Activity) this.getContext();
        // 初始化播放器
        init();
    }

    /** 初始化方法 */
    private void init() {
        // Obtained through getInstance with the constructor's context; nothing else in this class
        // reads the field.
        downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(mContext);
        // 初始化imageloader
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(mContext);
        // Configures the process-wide ImageLoader singleton with default settings from this view's
        // context.
        ImageLoader.getInstance().init(configuration);

        // 初始化sdk
        initPolyvCilent();

        // 初始化播放器布局
        findIdAndNew();
        // 初始化播放器设置 全部注册为功能事件
        initPlayerSetting();

        // 设置入口
        DoPolyvConstant.ijkVideo = new IDojkVideo() {
            // The static DoPolyvConstant.ijkVideo entry is replaced each time a view is
            // constructed, so the most recently built view's entry wins. Its getCurrentTime
            // returns a fixed 0 and does not consult videoView.
            @Override
            public int getCurrentTime() {
                return 0;
            }

            @Override
            public JSONObject getState() {
                // The entry's state is null, so any reader of DoPolyvConstant.ijkVideo gets no
                // JSON from it.
                return null;
            }

            @Override
            public void stop() {

            }
        };
        // 设置自适应的16:9的视图高度
        PolyvScreenUtils.generateHeight16_9(mActivity);

        // 设置播放器监听事件
        mediaController.setVideoPlayCallback(new PolyvPlayerMediaController.VideoPlayCallbackImpl() {
            // Runs when the controller reports the end of playback; the player is only paused
            // here, not released.
            @Override
            public void onPlayFinish() {
                // 播放完毕 暂停视频
                videoView.pause();
            }

        });
    }

    /**
     * 初始化sdk的下载目录和数据库服务
     */
    private void initPolyvCilent() {
        File file = null;
        // The directory is created only when external storage is mounted; otherwise file stays
        // null and null is what setDownloadDir receives.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(mContext.getFilesDir().getAbsolutePath() + "/polyvdownload");
            // getFilesDir creates its own directory when needed, so one mkdir is enough; its
            // boolean result is ignored.
            if (!file.exists()) file.mkdir();
        }
        PolyvSDKClient client = PolyvSDKClient.getInstance();
        client.setDownloadDir(file);
        client.initDatabaseService(mContext);
    }


    /** 查找视图信息 并初始化播放器控制器 */
    private void findIdAndNew() {
        // Inflates with this view as parent and attaches the children, so the findViewById calls
        // below search this view and must come after it.
        LayoutInflater.from(mContext).inflate(R.layout.view_base_polyv_player, this);

        videoView = (PolyvVideoView) findViewById(R.id.polyv_video_view);
        mediaController = (PolyvPlayerMediaController) findViewById(R.id.polyv_player_media_controller_new);

        srtTextView = (TextView) findViewById(R.id.srt);

        lightView = (PolyvPlayerLightView) findViewById(R.id.polyv_player_light_view);
        volumeView = (PolyvPlayerVolumeView) findViewById(R.id.polyv_player_volume_view);
        progressView = (PolyvPlayerProgressView) findViewById(R.id.polyv_player_progress_view);

        loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);

        // The controller is configured with this view before it is attached to videoView.
        mediaController.initConfig(this);   // 初始化播放器控制器配置
        videoView.setMediaController(mediaController);   // 关联播放器控制器
        // The ProgressBar becomes the SDK's buffering indicator; the completion listener below
        // also hides it.
        videoView.setPlayerBufferingIndicator(loadingProgress); // 设置网络加载loadding
    }

    /**
     * 初始化播放器设置
     */
    private void initPlayerSetting() throws NullPointerException {

        videoView.setOpenAd(true);  // 设置打开视频片头
        videoView.setOpenTeaser(true);  // 设置打开视频片尾
        videoView.setOpenQuestion(true);    // 设置打开视频问答
        videoView.setOpenSRT(true); // 打开视频字幕功能开关
        videoView.setOpenPreload(true, 2);// 设置打开预加载功能
        videoView.setOpenMarquee(true); // 设置打开视频跑马灯
        videoView.setAutoContinue(true);    // 设置打开自动续播功能
        videoView.setNeedGestureDetector(true); // 设置显示视频手势功能

        // 设置播放器准备完成监听事件 用于开始更新控制器界面并设置进度视图最大值
        videoView.setOnPreparedListener(new IPolyvOnPreparedListener2() {
            @Override
            public void onPrepared() {
                // Starts the controller's UI updates and sizes the progress overlay to the video
                // duration, so the swipe targets shown later are measured against the full length.
                mediaController.preparedView(); // 开始更新mediController界面
                progressView.setViewMaxValue(videoView.getDuration());
            }
        });

        // 设置预加载完成监听事件
        videoView.setOnPreloadPlayListener(new IPolyvOnPreloadPlayListener() {

            @Override
            public void onPlay() {

            }

        });

        // 设置信息监听事件
        videoView.setOnInfoListener(new IPolyvOnInfoListener2() {

            @Override
            public boolean onInfo(int what, int extra) {

                // Every info event is accepted with true and not acted on.
                return true;
            }

        });

        // 设置播放暂停监听事件
        videoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
            @Override
            public void onPlay() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onCompletion() {

            }

        });
        // 设置画面切换监听事件
        videoView.setOnChangeModeListener(new IPolyvOnChangeModeListener() {

            @Override
            public void onChangeMode(String mode) {

            }

        });

        // 设置视频状态监听事件
        videoView.setOnVideoStatusListener(new IPolyvOnVideoStatusListener() {
            // 状态值小于60视为异常
            @Override
            public void onStatus(int status) {
                // Statuses below 60 show a toast with the raw value, and 60 or above are only
                // logged; for example, 59 shows a toast and 60 is only logged.
                if (status < 60) {
                    Toast.makeText(mActivity, "状态错误 " + status, Toast.LENGTH_SHORT).show();
                } else {
                    Log.d(TAG, String.format("状态正常 %d", status));
                }
            }

        });


        // 设置vodeo播放错误监听事件 返回错误信息
        videoView.setOnVideoPlayErrorListener(new IPolyvOnVideoPlayErrorListener2() {
            // 视频播放错误显示错误码
            @Override
            public boolean onVideoPlayError(int errorCode) {
                // The toast text is the SDK's message for the code followed by the raw code, e.g.
                // code 5 gives that message plus "(error code 5)".
                String errorMsg = PolyvErrorMessageUtils.getPlayErrorMessage(errorCode) + "(error code " + errorCode + ")";
                Toast.makeText(mActivity, "播放错误 " + errorMsg, Toast.LENGTH_SHORT).show();

                return true;
            }

        });

        // 设置非vodeo播放错误监听事件 返回错误信息
        videoView.setOnErrorListener(new IPolyvOnErrorListener2() {
            @Override
            public boolean onError() {
                // This listener receives no code, so the toast always shows the fixed value 20001.
                Toast.makeText(mActivity, "当前视频无法播放，请尝试切换网络重新播放或者向管理员反馈(error code " + 20001 + ")", Toast.LENGTH_SHORT).show();
                return true;
            }

        });
        // 设置片头监听事件
        videoView.setOnAdvertisementOutListener(new IPolyvOnAdvertisementOutListener2() {

            @Override
            public void onOut(PolyvADMatterVO polyvADMatterVO) {

            }

        });

        videoView.setOnAdvertisementCountDownListener(new IPolyvOnAdvertisementCountDownListener() {
            @Override
            public void onCountDown(int i) {

            }

            @Override
            public void onEnd() {

            }
        });

        videoView.setOnAdvertisementEventListener(new IPolyvOnAdvertisementEventListener2() {
            @Override
            public void onShow(PolyvADMatterVO polyvADMatterVO) {
                Log.i(TAG, "开始播放视频广告");
            }

            @Override
            public void onClick(PolyvADMatterVO adVO) {
                // Null or empty addresses are ignored. The address is parsed with java.net.URL
                // only to reject malformed text; on failure the error is logged and nothing is
                // opened.
                if (!TextUtils.isEmpty(adVO.getAddrUrl())) {
                    try {
                        URL url = new URL(adVO.getAddrUrl()); // 校验URL格式
                    } catch (MalformedURLException e) {
                        Log.e(TAG, PolyvSDKUtil.getExceptionFullMessage(e, -1));
                        return;
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(adVO.getAddrUrl())); // 访问网络URL
                    // The valid address is opened with ACTION_VIEW from the hosting Activity;
                    // startActivity throws ActivityNotFoundException if no installed app handles
                    // the URI.
                    mActivity.startActivity(intent);
                }
            }
        });

        // 设置视频提问视图监听事件 传递问题类
        videoView.setOnQuestionOutListener(new IPolyvOnQuestionOutListener2() {
            @Override
            public void onOut(PolyvQuestionVO polyvQuestionVO) {
                // 你可以获取问题的标题，类型等详细信息
                polyvQuestionVO.getType();

            }
        });
        // 设置片尾监听事件
        videoView.setOnTeaserOutListener(new IPolyvOnTeaserOutListener() {

            @Override
            public void onOut(String videoId) {

            }

        });
        // 设置片尾倒计时结束事件
        videoView.setOnTeaserCountDownListener(new IPolyvOnTeaserCountDownListener() {

            @Override
            public void onEnd() {

            }
        });

        // 设置视频问答提示事件
        videoView.setOnQuestionAnswerTipsListener(new IPolyvOnQuestionAnswerTipsListener() {

            @Override
            public void onTips(String content, int total) {

            }

            @Override
            public void onTips(String content) {

            }

        });
        // 监听视频播放过程中播放完一集的事件
        videoView.setOnCompletionListener(new IPolyvOnCompletionListener2() {
            @Override
            public void onCompletion() {
                // 隐藏加载动画
                if (loadingProgress.getVisibility() == View.VISIBLE) {
                    loadingProgress.setVisibility(View.GONE);
                }
            }

        });
        // 设置视频播放过程中获取外挂字幕文件中的字幕信息
        videoView.setOnVideoSRTListener(new IPolyvOnVideoSRTListener() {
            @Override
            public void onVideoSRT(PolyvSRTItemVO itemVO) {
                // A null item clears the text, but the view is made visible in both cases. start
                // hides it again when a new video is loaded.
                if (itemVO == null) {
                    srtTextView.setText("");
                } else {
                    srtTextView.setText(itemVO.getSubTitle());
                }

                srtTextView.setVisibility(VISIBLE);
            }

        });
        // 视频手势事件 PolyvOnGestureLeftUpListener   左侧上下方向顺滑 调节亮度
        videoView.setOnGestureLeftUpListener(new IPolyvOnGestureLeftUpListener() {

            @Override
            public void callback(boolean start, boolean end) {
                Log.d(TAG, String.format("LeftUp %b %b brightness %d", start, end, videoView.getBrightness(mActivity)));

                // 当前亮度加5 调节亮度 最大100
                int brightness = videoView.getBrightness(mActivity) + 5;
                // Each callback raises brightness by 5 and caps it at 100; for example, 97 becomes
                // 102 and is clamped to 100.
                if (brightness > 100)
                    brightness = 100;

                // Brightness is set through videoView on the Activity, then shown on the light
                // overlay; end tells the overlay that the gesture has finished.
                videoView.setBrightness(mActivity, brightness);
                lightView.setViewLightValue(brightness, end);
            }
        });

        // 视频手势事件 PolyvOnGestureLeftDownListener   左侧上下方向顺滑 调节亮度
        videoView.setOnGestureLeftDownListener(new IPolyvOnGestureLeftDownListener() {

            @Override
            public void callback(boolean start, boolean end) {
                Log.d(TAG, String.format("LeftDown %b %b brightness %d", start, end, videoView.getBrightness(mActivity)));
                // 当前亮度减5 调节亮度 最小0
                int brightness = videoView.getBrightness(mActivity) - 5;
                // Lowering mirrors raising: it subtracts 5 per callback with a floor of 0, so 3
                // becomes -2 and is stored as 0.
                if (brightness < 0)
                    brightness = 0;

                videoView.setBrightness(mActivity, brightness);
                lightView.setViewLightValue(brightness, end);
            }

        });

        // 视频手势事件 PolyvOnGestureRightUpListener  右侧上下方向顺滑调节音量
        videoView.setOnGestureRightUpListener(new IPolyvOnGestureRightUpListener() {

            @Override
            public void callback(boolean start, boolean end) {
                Log.d(TAG, String.format("RightUp %b %b volume %d", start, end, videoView.getVolume()));

                int volume = videoView.getVolume() + 10;
                // Volume moves in steps of 10, twice the brightness step, with a cap of 100: 95
                // becomes 105 and is stored as 100.
                if (volume > 100)
                    volume = 100;

                videoView.setVolume(volume);
                volumeView.setViewVolumeValue(volume, end);
            }

        });
        // 视频手势事件 PolyvOnGestureRightDownListener  右侧上下方向顺滑调节音量
        videoView.setOnGestureRightDownListener(new IPolyvOnGestureRightDownListener() {

            @Override
            public void callback(boolean start, boolean end) {
                Log.d(TAG, String.format("RightDown %b %b volume %d", start, end, videoView.getVolume()));

                int volume = videoView.getVolume() - 10;
                // The floor is 0: 4 becomes -6 and is stored as 0.
                if (volume < 0)
                    volume = 0;

                videoView.setVolume(volume);
                volumeView.setViewVolumeValue(volume, end);
            }

        });
        // 视频手势事件 PolyvOnGestureSwipeLeftListener 左右方向顺滑 视频左跳
        videoView.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {

            // fastForwardPos is shared by both swipe directions. 0 means no gesture is in
            // progress, so the first callback seeds it from the current position. While
            // end is false each callback only moves the target; when it is true the target
            // is applied and reset to 0.
            @Override
            public void callback(boolean start, boolean end) {
                Log.d(TAG, String.format("SwipeLeft %b %b", start, end));

                // 第一次快退初始化下fastForwardPos值
                if (fastForwardPos == 0)
                    fastForwardPos = videoView.getCurrentPosition();

                if (end) {
                    // When the gesture ends, -1 is clamped to 0, so the video seeks to its start.
                    if (fastForwardPos < 0)
                        fastForwardPos = 0;
                    videoView.seekTo(fastForwardPos);
                    // If playback had already completed, the video is restarted after the seek.
                    if (videoView.isCompletedState()) {
                        videoView.start();
                    }
                    // Resetting to the 0 sentinel makes the next gesture in either direction seed
                    // from the current position again.
                    fastForwardPos = 0;
                } else {
                    // Each callback before the end moves the target back 10 seconds; starting from
                    // 25000 the targets are 15000, 5000, then -5000, which becomes -1.
                    fastForwardPos -= 10000;
                    // -1 is used instead of 0 so the target does not match the sentinel; a 0 here
                    // would make the next callback reseed from the current position.
                    if (fastForwardPos <= 0) {
                        // 减到0了的话快退设置为手动拖动为0时的状态
                        fastForwardPos = -1;
                    }
                }
                // While dragging, the overlay shows the pending target, including -1 near the
                // start. When end is true the field was already reset, so 0 is passed. This call
                // passes false as its last argument, and the right swipe passes true.
                progressView.setViewProgressValue(fastForwardPos, videoView.getDuration(), end, false);
            }
        });
        // 视频手势事件 PolyvOnGestureSwipeRightListener 左右方向顺滑 滑到右边快进视频
        videoView.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {

            @Override
            public void callback(boolean start, boolean end) {
                Log.d(TAG, String.format("SwipeRight %b %b", start, end));

                if (fastForwardPos == 0)
                    fastForwardPos = videoView.getCurrentPosition();

                if (end) {
                    // The target is clamped to the duration; with duration 60000, a target of
                    // 65000 becomes 60000.
                    if (fastForwardPos > videoView.getDuration())
                        fastForwardPos = videoView.getDuration();

                    // If playback has not completed, a seek is enough. After completion, the video
                    // is sought and restarted only when the target is before the end; a target
                    // equal to the duration leaves it completed.
                    if (!videoView.isCompletedState()) {
                        videoView.seekTo(fastForwardPos);
                    } else if (videoView.isCompletedState() && fastForwardPos != videoView.getDuration()) {
                        videoView.seekTo(fastForwardPos);
                        videoView.start();
                    }

                    // Shared reset with the left swipe, back to the 0 sentinel.
                    fastForwardPos = 0;
                } else {
                    // Each callback before the end adds 10 seconds; starting from 45000 with
                    // duration 60000, the targets are 55000 and then 60000 after clamping.
                    fastForwardPos += 10000;
                    if (fastForwardPos > videoView.getDuration())
                        fastForwardPos = videoView.getDuration();
                }
                // When end is true the field was already reset, so the overlay receives 0 together
                // with end.
                progressView.setViewProgressValue(fastForwardPos, videoView.getDuration(), end, true);
            }
        });
        /*
         * 视频手势事件 PolyvOnGestureClickListener 单击
         * 播放器处于暂停或者播放状态时 切换mediaController显示状态 错误结束状态单击切换展示mediaControll
         * 缓冲时不做操作
         */
        videoView.setOnGestureClickListener(new IPolyvOnGestureClickListener() {
            @Override
            public void callback(boolean start, boolean end) {
                // The controller is toggled only in a playback state or after an exceptional
                // completion; in any other state a tap does nothing.
                if (videoView.isInPlaybackState() || (videoView.isExceptionCompleted() && mediaController != null)) {
                    if (mediaController.isShowing())
                        mediaController.hide();
                    else
                        mediaController.show();
                }
            }

        });

    }

    /** api事件 设置env */
    @Override
    public void setEnv(String appId, String userId, String appSecretKey) {
        // The SDK receives the application context with the credentials, not the hosting Activity.
        PolyvSDKClient.getInstance().setConfig(appId, userId, appSecretKey, mContext.getApplicationContext());
    }

    /** api事件 首次设置播放视频id  NullPointerException当视图为空时 */
    @Override
    public void setVid(String vid) throws NullPointerException {
        // requireNonNull throws NullPointerException with the given message when the view is
        // missing; every API method except setEnv uses this guard.
        Objects.requireNonNull(videoView, "播放器视图丢失");
        videoView.setVid(vid);
    }

    /**
     * api事件 开始播发视频或改变播放视频id同步时间  NullPointerException当视图为空时
     *
     * @param vid     视频id
     * @param process 进度(毫秒)
     */
    @Override
    public void start(final String vid, final Long process) throws NullPointerException {
        // The reload is posted to the UI thread, so this method returns at once. A
        // NullPointerException from the guard is then thrown on the UI thread, not to the caller.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Objects.requireNonNull(videoView, "播放器视图丢失");
                // The current player is released, and the subtitle, controller and progress
                // maximum are reset before the new id is set, so the previous video's subtitle and
                // controller are not left showing.
                videoView.release();
                srtTextView.setVisibility(View.GONE);   // 隐藏字幕控件
                mediaController.hide();
                progressView.resetMaxValue();
                videoView.setVid(vid, 0, false);
                // The seek to process, in milliseconds, waits for this prepared callback of the
                // newly set video. It registers an IMediaPlayer listener, a different type from
                // the IPolyvOnPreparedListener2 set in initPlayerSetting.
                videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(IMediaPlayer iMediaPlayer) {
                        videoView.seekTo(process);
                    }
                });
            }
        });
    }

    /** api事件 暂停视频  NullPointerException当视图为空时 */
    @Override
    public void pause() throws NullPointerException {
        Objects.requireNonNull(videoView, "播放器视图丢失");
        // isPlaying is read after pause was requested, and the player is released whenever it
        // reports that it is not playing.
        videoView.pause();
        // 未在播放时释放播放器
        if (!videoView.isPlaying())
            videoView.release();

        // 隐藏音量 亮度视图
        clearGestureInfo();

        // The controller's own pause runs last, after the gesture overlays are cleared.
        mediaController.pause();
    }

    /** api事件 开始视频播放位置 NullPointerException当视图为空时 */
    @Override
    public void seekTo(int process) throws NullPointerException {
        Objects.requireNonNull(videoView, "播放器视图丢失");
        videoView.seekTo(process);
    }

    /** api事件 继续播放视频  NullPointerException当视图为空时 */
    @Override
    public void resume() throws NullPointerException {
        Objects.requireNonNull(videoView, "播放器视图丢失");
        // Resuming is delegated to the SDK's onActivityResume before the controller's resume is
        // called.
        videoView.onActivityResume();
        mediaController.resume();
    }

    /** api事件 获取当前播放进度  NullPointerException当视图为空时 进度为负时返回-1*/
    @Override
    public int getCurrentPosition() throws NullPointerException {
        Objects.requireNonNull(videoView, "播放器视图丢失");
        // Negative positions are reported as -1, while 0 and positive values are returned as read;
        // for example, -20 gives -1. The position is read twice, and the returned value comes from
        // the second read.
        return videoView.getCurrentPosition()>=0 ? videoView.getCurrentPosition() : -1;
    }

    /**
     * 清除视频部分手势信息
     */
    private void clearGestureInfo() {
        // 如果播放器已经显示了音量 亮度 进度需隐藏
        videoView.clearGestureInfo();
        // After the SDK clears its gesture state, the progress, volume and light overlays are
        // hidden; pause relies on this.
        progressView.hide();
        volumeView.hide();
        lightView.hide();
    }

}
