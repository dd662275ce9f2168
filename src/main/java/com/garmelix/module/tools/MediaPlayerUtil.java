/*
 * Makes NewMediaPlayerUtil a singleton bound to an internal audio FileBean, initialized without a
 * play button.
 */
package com.garmelix.module.tools;

import android.widget.SeekBar;
import android.widget.TextView;

import com.garmelix.module.bean.FileBean;

/**
 * 提交作业页的录音播放：NewMediaPlayerUtil 的单独实例，没有播放按钮，总时长取 total 当时显示的文字。
 */
public class MediaPlayerUtil extends NewMediaPlayerUtil {
    private static final MediaPlayerUtil instance = new MediaPlayerUtil();
    /**
     * Type 3 with a null path; playUrl refreshes its ext3 before every play.
     */
    private final FileBean audio = new FileBean(null, 3);
    private TextView total;

    public static MediaPlayerUtil getInstance() {
        return instance;
    }

    public void init(TextView current, TextView total, SeekBar seekBar) {
        this.total = total;
        init(null, current, total, seekBar, audio);
    }

    @Override
    public void playUrl(String url) {
        // Copies the duration text currently shown in total before delegating, so init must have
        // run first or total is null.
        audio.setExt3(total.getText().toString());
        super.playUrl(url);
    }
}
