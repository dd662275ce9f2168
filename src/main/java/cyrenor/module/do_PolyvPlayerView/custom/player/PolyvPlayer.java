/*
 * Embeds a Polyv video player in a page as a FrameLayout that inflates the player layout and wires
 * the video view's callbacks to its overlay views: controller, subtitle text, brightness, volume,
 * seek preview and loading bar. The constructor registers the view as an activity listener of the
 * current page, binds the child views, then configures features and listeners, in that order. play
 * tears down the current video, resets the overlays and loads a new video id, seeking to a saved
 * position once it is prepared. configurationChanged swaps between a saved portrait layout and a
 * fullscreen landscape size, and stop and dispose end playback and release the player. Static
 * newIntent and intentTo helpers build or start an Intent for PolyvPlayerActivity with the video
 * id and options as extras.
 */
package cyrenor.module.do_PolyvPlayerView.custom.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.PolyvSDKUtil;
import com.easefun.polyvsdk.marquee.PolyvMarqueeItem;
import com.easefun.polyvsdk.marquee.PolyvMarqueeView;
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

import core.DoServiceContainer;
import core.interfaces.DoBaseActivityListener;
import core.interfaces.DoIPageView;

import cyrenor.module.do_PolyvPlayerView.R;
import cyrenor.module.do_PolyvPlayerView.custom.DoConfigurationChangedListener;
import cyrenor.module.do_PolyvPlayerView.custom.DoPolyvConstant;
import cyrenor.module.do_PolyvPlayerView.custom.activity.PolyvPlayerActivity;
import cyrenor.module.M0017_Polyv.implement.inters.IDojkVideo;
import cyrenor.module.do_PolyvPlayerView.custom.util.PolyvDensityUtil;
import cyrenor.module.do_PolyvPlayerView.custom.util.PolyvErrorMessageUtils;
import cyrenor.module.do_PolyvPlayerView.custom.util.PolyvScreenUtils;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频播放模块
 */
public class PolyvPlayer extends FrameLayout implements IDojkVideo, DoConfigurationChangedListener, DoBaseActivityListener {
    private static final String TAG = PolyvPlayer.class.getSimpleName();
    View view;
    private RelativeLayout viewLayout = null;
    private PolyvVideoView videoView = null;
    private PolyvMarqueeView marqueeView = null;
    private PolyvMarqueeItem marqueeItem = null;
    private PolyvPlayerMediaController mediaController = null;//播放控制器
    private TextView srtTextView = null;//字幕控件
    private PolyvPlayerLightView lightView = null;//视频亮度控件
    private PolyvPlayerVolumeView volumeView = null;//视频音量控件
    private PolyvPlayerProgressView progressView = null;//视频快进快退
    private ProgressBar loadingProgress = null;
    /**
     * Seek target in milliseconds, built up across swipe callbacks. Zero means no swipe is in
     * progress, so the next swipe callback first reloads it from the current playback position.
     * Releasing the swipe seeks to it and resets it to zero.
     */
    private int fastForwardPos = 0;//记录手势快进的位置

    private boolean isPlay = false;

    /**
     * vid, bitrate and position are handed to play by setPlay. isMustFromLocal goes in as play's
     * playImmediately argument.
     */
    public String vid;
    public int bitrate;
    public int position;
    private boolean isMustFromLocal;

    /**
     * Both shorter constructors chain into the three-argument one, so every construction path
     * inflates and configures the player the same way.
     */
    public PolyvPlayer(Context context) {
        this(context, null);
    }

    public PolyvPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyvPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this view as root attaches the layout's children now. findIdAndNew
        // depends on that, because it looks them up with findViewById.
        view = LayoutInflater.from(context).inflate(R.layout.polyv_window_player, this);
        ((DoIPageView) DoServiceContainer.getPageViewFactory().getAppContext()).registActivityListener(this);

        // findIdAndNew must come before initView, because initView calls methods on videoView,
        // progressView and the gesture overlays, which are bound only by findIdAndNew.
        findIdAndNew();
        initView();
        // The player is stored in a shared static so that other code can reach the most recently
        // built instance. A later construction overwrites it.
        DoPolyvConstant.ijkVideo = this;

        // The mode is looked up from the portrait code. A null result falls back to portrait, and
        // the controller is then switched to the matching orientation.
        PolyvPlayerActivity.PlayMode mode = PolyvPlayerActivity.PlayMode.getPlayMode(PolyvPlayerActivity.PlayMode.portrait.getCode());
        if (mode == null) {
            mode = PolyvPlayerActivity.PlayMode.portrait;
        }
        switch (mode) {
            case landScape: {
                mediaController.changeToLandscape();
                break;
            }
            case portrait: {
                mediaController.changeToPortrait();
                break;
            }
        }
        mediaController.showBackInPortrait();    //设置返回键，竖屏不隐藏
        mediaController.set_expand_visible(View.INVISIBLE);   //视图右下角扩展按钮隐藏
    }

    /**
     * Starts playback with whatever values vid, bitrate, position and isMustFromLocal hold when it
     * is called.
     */
    public void setPlay() {
        play(vid, bitrate, position, isMustFromLocal);
    }

    @Override
    public void onResume() {
        // Forwards the page's resume to the video view. onStop and onRestart are left empty.
        if (videoView != null) {
            videoView.onActivityResume();
        }
    }

    @Override
    public void onPause() {
        // Pausing is done here only on the page's pause. onResume hands control to the video
        // view's own resume handling rather than calling start.
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    /**
     * Binds the child views from the inflated layout. The controller is configured with the root
     * RelativeLayout before it is attached to the video view. The loading bar is handed to the
     * video view, which then shows it as its buffering indicator.
     */
    private void findIdAndNew() {
        viewLayout = (RelativeLayout) findViewById(R.id.view_layout);
        videoView = (PolyvVideoView) findViewById(R.id.polyv_video_view);
        mediaController = (PolyvPlayerMediaController) findViewById(R.id.polyv_player_media_controller_new);
        srtTextView = (TextView) findViewById(R.id.srt);
        lightView = (PolyvPlayerLightView) findViewById(R.id.polyv_player_light_view);
        volumeView = (PolyvPlayerVolumeView) findViewById(R.id.polyv_player_volume_view);
        progressView = (PolyvPlayerProgressView) findViewById(R.id.polyv_player_progress_view);
        loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);

        mediaController.initConfig(viewLayout);
        videoView.setMediaController(mediaController);
        videoView.setPlayerBufferingIndicator(loadingProgress);
    }

    /**
     * 播放器初始化
     */
    private void initView() {
        // Turns on the SDK features for ads, teaser, questions, subtitles, preload, marquee,
        // auto-continue and gesture detection. This must happen before a video is set, so that
        // they apply to the next setVid call.
        videoView.setOpenAd(true); // 开启公共广告
        videoView.setOpenTeaser(true); // 开启公共片头
        videoView.setOpenQuestion(true);
        videoView.setOpenSRT(true);
        videoView.setOpenPreload(true, 2);
        videoView.setOpenMarquee(true);
        videoView.setAutoContinue(true);
        videoView.setNeedGestureDetector(true);
        videoView.setOnPreparedListener(new IPolyvOnPreparedListener2() {
            @Override
            public void onPrepared() {
                // On prepare, the controller switches to its prepared state and the seek preview's
                // maximum is set to the video duration, which the swipe handlers later clamp
                // against.
                mediaController.preparedView();
                progressView.setViewMaxValue(videoView.getDuration());
            }
        });
        videoView.setOnPreloadPlayListener(new IPolyvOnPreloadPlayListener() {
            @Override
            public void onPlay() {
            }
        });
        videoView.setOnInfoListener(new IPolyvOnInfoListener2() {
            @Override
            public boolean onInfo(int what, int extra) {
                return true;
            }
        });
        videoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
            @Override
            public void onCompletion() {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onPlay() {
            }
        });
        videoView.setOnChangeModeListener(new IPolyvOnChangeModeListener() {
            @Override
            public void onChangeMode(String mode) {
            }
        });
        videoView.setOnVideoStatusListener(new IPolyvOnVideoStatusListener() {
            @Override
            public void onStatus(int status) {
                // Statuses below 60 are shown to the user as a toast with the raw value. For
                // example, 50 shows "状态错误 50", while 60 or higher is only logged at debug level.
                if (status < 60) {
                    Toast.makeText(DoServiceContainer.getPageViewFactory().getAppContext(), "状态错误 " + status, Toast.LENGTH_SHORT).show();
                } else {
                    Log.d(TAG, String.format("状态正常 %d", status));
                }
            }
        });
        videoView.setOnVideoPlayErrorListener(new IPolyvOnVideoPlayErrorListener2() {

            @Override
            public boolean onVideoPlayError(int errorCode) {
                // The SDK's message for the code gets the code appended. For example, code 5
                // becomes the utility's text followed by "(error code 5)".
                String errorMsg = PolyvErrorMessageUtils.getPlayErrorMessage(errorCode) + "(error code " + errorCode + ")";
                showErrorView(errorMsg);
                return true;
            }
        });
        videoView.setOnErrorListener(new IPolyvOnErrorListener2() {
            @Override
            public boolean onError() {
                // A generic failure gets a fixed message carrying code 20001. It goes both to
                // showErrorView and to a short toast on the page's activity.
                String errorMsg = "当前视频无法播放，请尝试切换网络重新播放或者向管理员反馈(error code 20001)";
                showErrorView(errorMsg);
                Toast.makeText(DoServiceContainer.getPageViewFactory().getAppContext(), errorMsg, Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        videoView.setOnAdvertisementOutListener(new IPolyvOnAdvertisementOutListener2() {
            @Override
            public void onOut(PolyvADMatterVO advertisementMatter) {
            }
        });
        videoView.setOnAdvertisementCountDownListener(new IPolyvOnAdvertisementCountDownListener() {
            @Override
            public void onCountDown(int time) {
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
            public void onClick(PolyvADMatterVO polyvADMatterVO) {
                //校验广告点击后的链接
                String addrUrl = polyvADMatterVO.getAddrUrl();
                // The click target is opened only when the ad carries a non-empty address that
                // java.net.URL accepts. A malformed address is logged with its full exception text
                // and the click is dropped. The URL object serves only as this check; the Intent
                // parses the address again as a Uri.
                if (!TextUtils.isEmpty(addrUrl)) {
                    URL url = null;
                    try {
                        url = new URL(addrUrl);
                    } catch (MalformedURLException e) {
                        Log.e(TAG, PolyvSDKUtil.getExceptionFullMessage(e, -1));
                        return;
                    }
                    // Opens the address with ACTION_VIEW from this view's own context, leaving the
                    // choice of handler to the system.
                    Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(polyvADMatterVO.getAddrUrl()));
                    getContext().startActivity(it);
                }
            }
        });
        videoView.setOnQuestionOutListener(new IPolyvOnQuestionOutListener2() {
            @Override
            public void onOut(PolyvQuestionVO question) {
                question.getType();
            }
        });
        videoView.setOnTeaserOutListener(new IPolyvOnTeaserOutListener() {
            @Override
            public void onOut(String teaserUrl) {
            }
        });
        videoView.setOnTeaserCountDownListener(new IPolyvOnTeaserCountDownListener() {
            @Override
            public void onEnd() {
            }
        });
        videoView.setOnQuestionAnswerTipsListener(new IPolyvOnQuestionAnswerTipsListener() {
            @Override
            public void onTips(String message, int result) {
            }

            @Override
            public void onTips(String message) {
            }
        });
        videoView.setOnCompletionListener(new IPolyvOnCompletionListener2() {
            @Override
            public void onCompletion() {
            }
        });
        videoView.setOnVideoSRTListener(new IPolyvOnVideoSRTListener() {
            @Override
            public void onVideoSRT(PolyvSRTItemVO polyvSRTItemVO) {
                // A null subtitle item clears the text instead of hiding the view. The view is
                // made visible in both cases, undoing the GONE set by play.
                if (polyvSRTItemVO == null) {
                    srtTextView.setText("");
                } else {
                    srtTextView.setText(polyvSRTItemVO.getSubTitle());
                }
                srtTextView.setVisibility(View.VISIBLE);
            }
        });
        videoView.setOnGestureLeftUpListener(new IPolyvOnGestureLeftUpListener() {
            @Override
            public void callback(boolean start, boolean up) {
                Log.d(TAG, String.format("LeftUp %b %b brightness %d", start, up, videoView.getBrightness(DoServiceContainer.getPageViewFactory().getAppContext())));
                // Each left-side upward callback raises brightness by 5, capped at 100. For
                // example, 98 gives 103, which is capped to 100. The overlay receives the clamped
                // value and the up flag.
                int value = videoView.getBrightness(DoServiceContainer.getPageViewFactory().getAppContext()) + 5;
                if (value > 100)
                    value = 100;

                videoView.setBrightness(DoServiceContainer.getPageViewFactory().getAppContext(), value);
                lightView.setViewLightValue(value, up);
            }
        });
        videoView.setOnGestureLeftDownListener(new IPolyvOnGestureLeftDownListener() {
            @Override
            public void callback(boolean start, boolean up) {
                Log.d(TAG, String.format("LeftDown %b %b brightness %d", start, up, videoView.getBrightness(DoServiceContainer.getPageViewFactory().getAppContext())));
                // Each left-side downward callback lowers brightness by 5, floored at 0. For
                // example, 3 gives -2, which becomes 0.
                int value = videoView.getBrightness(DoServiceContainer.getPageViewFactory().getAppContext()) - 5;
                if (value < 0)
                    value = 0;

                videoView.setBrightness(DoServiceContainer.getPageViewFactory().getAppContext(), value);
                lightView.setViewLightValue(value, up);
            }
        });
        videoView.setOnGestureRightUpListener(new IPolyvOnGestureRightUpListener() {
            @Override
            public void callback(boolean start, boolean up) {
                Log.d(TAG, String.format("RightUp %b %b volume %d", start, up, videoView.getVolume()));

                // Each right-side upward callback raises volume by 10, capped at 100. For example,
                // 95 gives 105, which becomes 100, and the volume overlay shows that value.
                int volume = videoView.getVolume() + 10;
                if (volume > 100)
                    volume = 100;
                videoView.setVolume(volume);
                volumeView.setViewVolumeValue(volume, up);
            }
        });
        videoView.setOnGestureRightDownListener(new IPolyvOnGestureRightDownListener() {
            @Override
            public void callback(boolean start, boolean up) {
                Log.d(TAG, String.format("RightDown %b %b volume %d", start, up, videoView.getVolume()));
                // Each right-side downward callback lowers volume by 10, floored at 0. For
                // example, 4 gives -6, which becomes 0.
                int volume = videoView.getVolume() - 10;
                if (volume < 0)
                    volume = 0;
                videoView.setVolume(volume);
                volumeView.setViewVolumeValue(volume, up);
            }
        });
        videoView.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {
            @Override
            public void callback(boolean start, boolean up) {
                Log.d(TAG, String.format("SwipeLeft %b %b", start, up));

                // Trace with the player at 25000 ms. The first callback loads 25000, then moves it
                // to 15000, then to 5000, and the next step reaches -5000, which becomes -1. When
                // the finger lifts, -1 is clamped to 0 and the player seeks there. The marker is
                // not set straight to 0, because 0 would make the next callback reload the current
                // position.
                if (fastForwardPos == 0)
                    fastForwardPos = videoView.getCurrentPosition();
                if (up) {
                    if (fastForwardPos < 0)
                        fastForwardPos = 0;
                    videoView.seekTo(fastForwardPos);
                    // A completed video does not resume from a seek alone, so it is restarted
                    // after seeking backward.
                    if (videoView.isCompletedState()) {
                        videoView.start();
                    }
                    fastForwardPos = 0;
                } else {
                    fastForwardPos -= 10000; // 10s
                    if (fastForwardPos <= 0)
                        fastForwardPos = -1; // 滑到开头时记为 -1，松手时再按 0 处理
                }
                // The preview receives the pending target, the duration and the up flag. Left
                // swipes pass false as the last argument and right swipes pass true.
                progressView.setViewProgressValue(fastForwardPos, videoView.getDuration(), up, false);
            }
        });
        videoView.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {
            @Override
            public void callback(boolean start, boolean up) {
                Log.d(TAG, String.format("SwipeRight %b %b", start, up));

                // Each non-final callback adds 10000 ms, clamped to the duration. For example,
                // with a 60000 ms video at 55000 ms, the first step gives 65000, which is clamped
                // to 60000.
                if (fastForwardPos == 0)
                    fastForwardPos = videoView.getCurrentPosition();
                if (up) {
                    if (fastForwardPos > videoView.getDuration())
                        fastForwardPos = videoView.getDuration();
                    // When playback is not completed, the handler only seeks. A completed video is
                    // sought and restarted only when the target is before the end. A target equal
                    // to the duration leaves a completed video as it is, so releasing at the end
                    // does not replay it.
                    if (!videoView.isCompletedState()) {
                        videoView.seekTo(fastForwardPos);
                    } else if (videoView.isCompletedState() && fastForwardPos != videoView.getDuration()) {
                        videoView.seekTo(fastForwardPos);
                        videoView.start();
                    }
                    fastForwardPos = 0;
                } else {
                    fastForwardPos += 10000; // 10s
                    if (fastForwardPos > videoView.getDuration())
                        fastForwardPos = videoView.getDuration();
                }
                progressView.setViewProgressValue(fastForwardPos, videoView.getDuration(), up, true);
            }
        });
        videoView.setOnGestureClickListener(new IPolyvOnGestureClickListener() {
            @Override
            public void callback(boolean start, boolean up) {
                // A tap toggles the controller only while the video is in a playback state or has
                // completed after an exception. Taps at other times, such as while loading, do
                // nothing.
                if (videoView.isInPlaybackState() || (videoView.isExceptionCompleted() && mediaController != null)) {
                    if (mediaController.isShowing()) {
                        mediaController.hide();
                    } else {
                        mediaController.show();
                    }
                }
            }
        });
    }

    //开始播放
    public void play(final String vid, int bitrate, final int stopPosition, boolean playImmediately) {
        // A null or empty id returns at once and leaves any current playback untouched.
        if (TextUtils.isEmpty(vid)) {
            return;
        }

        // The previous video is released before the overlays are reset. The subtitle view stays
        // hidden until the first subtitle callback, and the seek preview loses its maximum until
        // the next prepare sets it.
        videoView.release();
        srtTextView.setVisibility(View.GONE);
        mediaController.hide();
        loadingProgress.setVisibility(View.GONE);
        progressView.resetMaxValue();

        // The prepared callback captures stopPosition. A positive value resumes from there, and
        // zero or a negative value starts from 0.
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(IMediaPlayer mp) {
                videoView.setVideoLayout(0);
                //根据上次缓存的播放位置，播放视频
                if (stopPosition > 0) {
                    videoView.seekTo(stopPosition);
                } else {
                    videoView.seekTo(0);
                }
            }
        });
        // The video is loaded with the requested bitrate. playImmediately decides whether playback
        // begins without a separate start call.
        videoView.setVid(vid, bitrate, playImmediately);
        "video".equals(videoView.getPriorityMode());
    }

    /**
     * Back in landscape is consumed and turns the controller to portrait instead of leaving the
     * page. With no controller, or in portrait, the key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //当按下返回键,且当前为横屏时
        if (keyCode == KeyEvent.KEYCODE_BACK && PolyvScreenUtils.isLandscape(DoServiceContainer.getPageViewFactory().getAppContext())) {
            if (mediaController != null) {
                mediaController.changeToPortrait();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Maps the two orientations to the integer codes 3 and 4 so that a mode can travel as an int.
     */
    public enum PlayMode {
        landScape(3), portrait(4);
        private final int code;

        PlayMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Converts a code back to a mode: 3 gives landScape, 4 gives portrait, and any other code,
         * such as 5, gives null.
         */
        public static PlayMode getPlayMode(int code) {
            switch (code) {
                case 3:
                    return PlayMode.landScape;
                case 4:
                    return PlayMode.portrait;
            }
            return null;
        }
    }

    /**
     * The shorter overloads fill in defaults step by step: automatic bitrate from
     * PolyvBitRate.ziDong, startNow false and isMustFromLocal false.
     */
    public static Intent newIntent(Context packageContext, final PolyvPlayerActivity.PlayMode playMode, final String videoId) {
        return newIntent(packageContext, playMode, videoId, PolyvBitRate.ziDong.getNum());
    }

    public static Intent newIntent(Context packageContext, final PolyvPlayerActivity.PlayMode playMode, final String videoId, final int bitrate) {
        return newIntent(packageContext, playMode, videoId, bitrate, false);
    }

    public static Intent newIntent(Context packageContext, final PolyvPlayerActivity.PlayMode playMode, final String videoId, final int bitrate, final boolean startNow) {
        return newIntent(packageContext, playMode, videoId, bitrate, startNow, false);
    }

    /**
     * The mode travels as its int code and the id under the key "value". Renaming a key here
     * changes what a reader of this Intent must look up.
     */
    public static Intent newIntent(Context packageContext, final PolyvPlayerActivity.PlayMode playMode, final String videoId, final int bitrate, final boolean startNow, final boolean isMustFromLocal) {
        Intent intent = new Intent(packageContext, PolyvPlayerActivity.class);
        intent.putExtra("playMode", playMode.getCode());
        intent.putExtra("value", videoId);
        intent.putExtra("bitrate", bitrate);
        intent.putExtra("startNow", startNow);
        intent.putExtra("isMustFromLocal", isMustFromLocal);
        return intent;
    }

    public static void intentTo(Context packageContext, final PolyvPlayerActivity.PlayMode playMode, final String videoId) {
        intentTo(packageContext, playMode, videoId, PolyvBitRate.ziDong.getNum());
    }

    public static void intentTo(Context packageContext, final PolyvPlayerActivity.PlayMode playMode, final String videoId, final int bitrate) {
        intentTo(packageContext, playMode, videoId, bitrate, false);
    }

    public static void intentTo(Context packageContext, final PolyvPlayerActivity.PlayMode playMode, final String videoId, final int bitrate, final boolean startNow) {
        intentTo(packageContext, playMode, videoId, bitrate, startNow, false);

    }

    /**
     * Each intentTo overload uses the same defaults as newIntent and starts the activity from the
     * given context.
     */
    public static void intentTo(Context packageContext, final PolyvPlayerActivity.PlayMode playMode, final String videoId, final int bitrate, final boolean startNow, final boolean isMustFromLocal) {
        packageContext.startActivity(newIntent(packageContext, playMode, videoId, bitrate, startNow, isMustFromLocal));
    }

    @Override
    public JSONObject getState() {
        JSONObject jsonObject = new JSONObject();
        int flag = 0;
        if (videoView != null) {
            flag = videoView.isPlaying() ? 1 : 0;
            try {
                jsonObject.put("state", flag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    @Override
    public void stop() {
        if (videoView != null) {
            // Playback is stopped and fully released before the view is detached, so dispose
            // repeats the stop and release on an already released player.
            videoView.stopPlayback();
            videoView.release(true);
            // The decor view of the page's activity is the parent this player has when it was
            // added as a top-level window view.
            ViewGroup vp = (ViewGroup) DoServiceContainer.getPageViewFactory().getAppContext().getWindow().getDecorView();
            // Only this player is disposed and removed, and only when it is a window on the page's
            // decor view. Its video view has already been stopped and released by then.
            if (this.getParent() == vp) {
                this.dispose();
                vp.removeView(this);
            }
        }
    }

    @Override
    public int getCurrentTime() {
        if (videoView != null) {
            return videoView.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Undoes the constructor's activity-listener registration so the page stops calling back into
     * this view. It then rewinds to 0, stops and releases the player.
     */
    public void dispose() {
        ((DoIPageView) DoServiceContainer.getPageViewFactory().getAppContext()).unregistActivityListener(this);
        if (videoView != null) {
            videoView.seekTo(0);
            videoView.stopPlayback();
            videoView.release(true);
        }
    }

    public void showErrorView(String errorMsg) {
    }

    /**
     * Portrait layout saved on entering landscape. A non-null parent means the fullscreen layout
     * is active and the fields hold the values to restore.
     */
    ViewGroup parent;
    private int index;
    private int playerWidth, playerHeight;
    private int marginBottom, marginTop, marginLeft, marginRight;

    /*配置发生变化时，调用*/
    @Override
    public void configurationChanged(Configuration newConfig) {
        Activity activity = DoServiceContainer.getPageViewFactory().getAppContext();
        // The cast requires the current parent to use FrameLayout.LayoutParams; a parent with
        // another type throws ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (LayoutParams) this.getLayoutParams();
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        // The decor view's second child, if there is one, is hidden while fullscreen and shown
        // again in portrait. getChildAt returns null when there are fewer than two children, which
        // the null checks below cover.
        final View childView = vp.getChildAt(1);
        // The landscape branch runs only while parent is null. This stops a repeated landscape
        // change from overwriting the saved portrait size and margins with the fullscreen ones.
        // The portrait branch runs only once parent is set, so there is a saved layout to restore.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && parent == null) {//横屏
            // Hiding the status bar together with the resize below makes the player take the whole
            // screen.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            parent = (ViewGroup) this.getParent();
            index = parent.indexOfChild(this);
            int width = PolyvDensityUtil.getWidthInPx(activity);
            int height = PolyvDensityUtil.getHeightInPx(activity);
            // The margins and size must be copied first. getLayoutParams returns the same object
            // that is then zeroed and resized, so saving them afterwards would store the
            // fullscreen values.
            marginTop = layoutParams.topMargin;
            marginLeft = layoutParams.leftMargin;
            marginRight = layoutParams.rightMargin;
            marginBottom = layoutParams.bottomMargin;
            playerWidth = layoutParams.width;
            playerHeight = layoutParams.height;
            LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            params.setMargins(0, 0, 0, 0);//设置全屏显示
            params.width = width;
            params.height = height;
            this.setLayoutParams(params);
            if (childView != null) {
                childView.setVisibility(View.INVISIBLE);
            }
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && parent != null) {
            //切换竖屏
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // Clears only the fullscreen bit and keeps the window's other flags, then drops
            // FLAG_LAYOUT_NO_LIMITS so the layout respects the system bars again.
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(params);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // Restores the exact width, height and margins saved by the landscape branch,
            // including wrap or match constants if those were stored.
            layoutParams.height = playerHeight;
            layoutParams.width = playerWidth;
            layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            this.setLayoutParams(layoutParams);
            // Clearing parent re-arms the landscape branch, so the next landscape change saves the
            // portrait layout again.
            parent = null;
            if (childView != null) {
                childView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Resets the video view's gesture state and hides the seek, volume and brightness overlays
     * together.
     */
    private void clearGestureInfo() {
        videoView.clearGestureInfo();
        progressView.hide();
        volumeView.hide();
        lightView.hide();
    }

}
