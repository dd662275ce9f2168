/*
 * A one-row horizontal RecyclerView that advances itself on a timer and turns finger swipes into
 * listener calls. A CountDownTimer restarts itself each time it finishes and calls the listener's
 * left-scroll method; start() runs it only after enable(), and stop() cancels and discards it. A
 * touch down pauses the timer, and a touch up or cancel restarts it from a full interval. The
 * actual movement of the strip is left to the listener.
 */
package cyrenor.module.M0017_SegmentView.autorecycle;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cyrenor.module.M0017_SegmentView.OnActionListener;

import java.lang.ref.WeakReference;

 public class AutoRecycleView extends RecyclerView{

    /**
     * Milliseconds, this strip's own, read only when a timer is constructed, so a change applies to
     * timers created afterwards.
     */
    private long TIME_AUTO_POLL = 2000;
    
    /**
     * This strip's listener: its own timer and touches reach it.
     */
    private OnActionListener mListener;

    /**
     * Moved by the listener's scrolling code; this class only exposes it.
     */
    public int currentIndex = 0;
    
	private CountDownTimer mTimer;
    private boolean running = false;//用于记录滚动状态,
    private boolean canRun = false;//用于记录当前是否可切换内容
    /**
     * Static, so every strip shares it and it holds the context of the strip constructed last.
     */
    static Context mContext ;

	public AutoRecycleView(Context context) {
        super(context);
        mContext = context;
        init();
    }


    public AutoRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.HORIZONTAL);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        this.setLayoutManager(layoutManager);
        this.setHasFixedSize(true);
        this.setNestedScrollingEnabled(false);
        // The timer is made but not started; start() needs enable() first.
        mTimer = new autoRunTimer(this);
    }

    float recordX = 0;
    float currentX = 0;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean ret = false;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recordX = e.getX();
                stop();//发现有手指点击事件时停止自动滚动
                break;
            case MotionEvent.ACTION_UP:
                currentX = e.getX();
                // Only horizontal travel over 10 px counts as a swipe; a finger moving left, e.g.
                // from x=300 to x=200, calls onLeftScrolling.
                if(Math.abs(currentX-recordX)>10){
                    if(currentX<recordX){ //向左
                        if(mListener!=null){
                            mListener.onLeftScrolling();
                        }
                    }else{//向右
                        if(mListener!=null){
                            mListener.onRightScrolling();
                        }
                    }
                    // Intercepting the up event sends cancel to the child, so a swipe does not
                    // also fire the cell's click.
                    ret = true;
                }
                start();
                break;
            case MotionEvent.ACTION_CANCEL:
                start();//触摸被取消时同样恢复自动滚动
                break;
        }
        return ret;
    }


    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if(state == SCROLL_STATE_IDLE){
            // A listener must be set before any scroll comes to rest; it is called here without a
            // null check.
            mListener.onScrollover();
        }
    }

    public void start() {
        if(!canRun){
            return;
        }
        // Restarting goes through stop(), which discards the timer, so a fresh one is built and
        // counts a full interval.
        if (running) {
            stop();
        }
        running = true;
        if (mTimer != null) {//开启自动滚动
            mTimer.start();
        } else {
            mTimer = new autoRunTimer(this);
            mTimer.start();
        }
    }

    public void stop() {
    	running = false;
        if (mTimer != null) {//停止滚动
            mTimer.cancel();
            mTimer = null;
        }
    }
    
    public void enable() {
        canRun = true;
        start();
    }
    
    public void disable() {
        canRun = false;
        stop();
    }
    
    public void setOnActionListenr(OnActionListener listener){
    	mListener = listener;
    }

    public void setAutoScrollTime(int second){
        // Seconds to milliseconds, e.g. 3 gives 3000. The new timer starts at once only while
        // enabled.
        TIME_AUTO_POLL = second * 1000;
        if (mTimer != null) {//重置自动滚动
            mTimer.cancel();
            mTimer = null;
        }
        mTimer = new autoRunTimer(this);
        if (canRun) {
            mTimer.start();
        }
    }

    /**
     * Holds the strip weakly so a pending countdown does not keep it reachable; the 1000 ms tick
     * does nothing.
     */
    static class autoRunTimer extends CountDownTimer {

        private final WeakReference<AutoRecycleView> mReference;

        public autoRunTimer(AutoRecycleView view) {
            super(view.TIME_AUTO_POLL, 1000);//最好间隔大一些
            mReference = new WeakReference<AutoRecycleView>(view);
        }

        @Override
        public void onFinish() {
            mReference.get().mListener.onLeftScrolling();
            // Restarting on finish makes the countdown repeat every TIME_AUTO_POLL ms until
            // cancelled.
            start();
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

}
