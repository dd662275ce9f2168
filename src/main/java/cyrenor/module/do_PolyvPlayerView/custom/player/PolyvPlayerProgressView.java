/*
 * Seek gesture label. It shows the target time and the total as mm:ss inside the forward or rewind
 * string, and hides when the gesture ends.
 */
package cyrenor.module.do_PolyvPlayerView.custom.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cyrenor.module.do_PolyvPlayerView.R;

import java.util.Locale;

/**
 * 手势快进快退时显示目标位置与总时长，手指抬起后隐藏
 */
public class PolyvPlayerProgressView extends TextView {
    private int maxValue;

    public PolyvPlayerProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /** 视频准备好后设置总时长（毫秒） */
    public void setViewMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void resetMaxValue() {
        maxValue = 0;
    }

    public void setViewProgressValue(int position, int duration, boolean end, boolean forward) {
        setText(getContext().getString(forward ? R.string.polyv_forward : R.string.polyv_rewind,
                formatTime(position), formatTime(maxValue > 0 ? maxValue : duration)));
        setVisibility(end ? GONE : VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** 毫秒 -> mm:ss，负数按 0 */
    public static String formatTime(int ms) {
        // Minutes are not capped at 59: 125000 ms gives 02:05, and 3725000 ms gives 62:05.
        int s = Math.max(0, ms) / 1000;
        return String.format(Locale.ROOT, "%02d:%02d", s / 60, s % 60);
    }
}
