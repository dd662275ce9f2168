/*
 * Volume gesture label. Each update formats the value into polyv_volume and shows the label, while
 * end true or hide sets it GONE, so nothing shows until the first gesture.
 */
package cyrenor.module.do_PolyvPlayerView.custom.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cyrenor.module.do_PolyvPlayerView.R;

/**
 * 手势调节音量时显示音量百分比，手指抬起后隐藏
 */
public class PolyvPlayerVolumeView extends TextView {
    public PolyvPlayerVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setViewVolumeValue(int volume, boolean end) {
        setText(getContext().getString(R.string.polyv_volume, volume));
        setVisibility(end ? GONE : VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
