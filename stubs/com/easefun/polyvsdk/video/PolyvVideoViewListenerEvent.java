// Stand-in for the Polyv video SDK (not served by any registry): the video view's part that keeps the listeners
// the project sets; PolyvVideoView calls them.
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.video.listener.*;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public abstract class PolyvVideoViewListenerEvent extends FrameLayout {
    protected IMediaPlayer.OnPreparedListener ijkPreparedListener;
    protected IPolyvOnPreparedListener2 preparedListener;
    protected IPolyvOnInfoListener2 infoListener;
    protected IPolyvOnCompletionListener2 completionListener;
    protected IPolyvOnPreloadPlayListener preloadPlayListener;
    protected IPolyvOnPlayPauseListener playPauseListener;
    protected IPolyvOnChangeModeListener changeModeListener;
    protected IPolyvOnVideoStatusListener videoStatusListener;
    protected IPolyvOnVideoPlayErrorListener2 videoPlayErrorListener;
    protected IPolyvOnErrorListener2 errorListener;
    protected IPolyvOnAdvertisementOutListener2 advertisementOutListener;
    protected IPolyvOnAdvertisementCountDownListener advertisementCountDownListener;
    protected IPolyvOnAdvertisementEventListener2 advertisementEventListener;
    protected IPolyvOnQuestionOutListener2 questionOutListener;
    protected IPolyvOnTeaserOutListener teaserOutListener;
    protected IPolyvOnTeaserCountDownListener teaserCountDownListener;
    protected IPolyvOnQuestionAnswerTipsListener questionAnswerTipsListener;
    protected IPolyvOnVideoSRTListener videoSRTListener;
    protected IPolyvOnGestureLeftUpListener gestureLeftUpListener;
    protected IPolyvOnGestureLeftDownListener gestureLeftDownListener;
    protected IPolyvOnGestureRightUpListener gestureRightUpListener;
    protected IPolyvOnGestureRightDownListener gestureRightDownListener;
    protected IPolyvOnGestureSwipeLeftListener gestureSwipeLeftListener;
    protected IPolyvOnGestureSwipeRightListener gestureSwipeRightListener;
    protected IPolyvOnGestureClickListener gestureClickListener;

    public PolyvVideoViewListenerEvent(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) { ijkPreparedListener = l; }
    public void setOnPreparedListener(IPolyvOnPreparedListener2 l) { preparedListener = l; }
    public void setOnInfoListener(IPolyvOnInfoListener2 l) { infoListener = l; }
    public void setOnCompletionListener(IPolyvOnCompletionListener2 l) { completionListener = l; }
    /**
     * The preload, mode-change, advertisement, question, teaser and subtitle listeners are only
     * stored here, and PolyvVideoView never calls them, while the SDK's view calls them as those
     * features run.
     */
    public void setOnPreloadPlayListener(IPolyvOnPreloadPlayListener l) { preloadPlayListener = l; }
    public void setOnPlayPauseListener(IPolyvOnPlayPauseListener l) { playPauseListener = l; }
    public void setOnChangeModeListener(IPolyvOnChangeModeListener l) { changeModeListener = l; }
    public void setOnVideoStatusListener(IPolyvOnVideoStatusListener l) { videoStatusListener = l; }
    public void setOnVideoPlayErrorListener(IPolyvOnVideoPlayErrorListener2 l) { videoPlayErrorListener = l; }
    public void setOnErrorListener(IPolyvOnErrorListener2 l) { errorListener = l; }
    public void setOnAdvertisementOutListener(IPolyvOnAdvertisementOutListener2 l) { advertisementOutListener = l; }
    public void setOnAdvertisementCountDownListener(IPolyvOnAdvertisementCountDownListener l) { advertisementCountDownListener = l; }
    public void setOnAdvertisementEventListener(IPolyvOnAdvertisementEventListener2 l) { advertisementEventListener = l; }
    public void setOnQuestionOutListener(IPolyvOnQuestionOutListener2 l) { questionOutListener = l; }
    public void setOnTeaserOutListener(IPolyvOnTeaserOutListener l) { teaserOutListener = l; }
    public void setOnTeaserCountDownListener(IPolyvOnTeaserCountDownListener l) { teaserCountDownListener = l; }
    public void setOnQuestionAnswerTipsListener(IPolyvOnQuestionAnswerTipsListener l) { questionAnswerTipsListener = l; }
    public void setOnVideoSRTListener(IPolyvOnVideoSRTListener l) { videoSRTListener = l; }
    public void setOnGestureLeftUpListener(IPolyvOnGestureLeftUpListener l) { gestureLeftUpListener = l; }
    public void setOnGestureLeftDownListener(IPolyvOnGestureLeftDownListener l) { gestureLeftDownListener = l; }
    public void setOnGestureRightUpListener(IPolyvOnGestureRightUpListener l) { gestureRightUpListener = l; }
    public void setOnGestureRightDownListener(IPolyvOnGestureRightDownListener l) { gestureRightDownListener = l; }
    public void setOnGestureSwipeLeftListener(IPolyvOnGestureSwipeLeftListener l) { gestureSwipeLeftListener = l; }
    public void setOnGestureSwipeRightListener(IPolyvOnGestureSwipeRightListener l) { gestureSwipeRightListener = l; }
    public void setOnGestureClickListener(IPolyvOnGestureClickListener l) { gestureClickListener = l; }
}
