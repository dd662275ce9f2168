/*
 * Brightness label for gestures. Each update writes the value through the polyv_light format and
 * shows the label, and an update with end true, or hide, makes it GONE.
 */
package cyrenor.module.do_PolyvPlayerView.custom.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cyrenor.module.do_PolyvPlayerView.R;

/**
 * 手势调节亮度时显示亮度百分比，手指抬起后隐藏
 */
public class PolyvPlayerLightView extends TextView {
    public PolyvPlayerLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setViewLightValue(int brightness, boolean end) {
        setText(getContext().getString(R.string.polyv_light, brightness));
        setVisibility(end ? GONE : VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
