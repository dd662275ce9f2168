/*
 * Shows a non-cancelable dialog with one row each for picture, video and audio uploads, each row
 * holding a progress bar and a done/total counter. Callers pick a row by type code 1 (picture), 2
 * (video) or 3 (audio) in setUploadProgress, setUploadAlreadyCount and setUploadProgressVisible,
 * and any other code is ignored. The picture total comes from setPicCount, while the video and
 * audio totals are fixed at one. Tapping the cancel text notifies the registered listener and then
 * resets the bars and counters.
 */
package com.garmelix.module.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmelix.R;

/**
 * 此类用于：文件上传时等待的弹框，分别显示图片、视频、音频的上传进度
 */

public class FileUploadWaitDialog extends Dialog {

    private ProgressBar pb_upload_pic, pb_upload_video, pb_upload_audio;
    private TextView tv_upload_pic_count, tv_upload_video_count, tv_upload_audio_count;
    private OnFileUploadWaitCancelListener mFileUploadWaitCancelListener;

    /**
     * Total shown after the slash in the picture counter; it is 0 until setPicCount is called, and
     * the cancel handler sets it to 8.
     */
    private int picCount;
    private RelativeLayout ll_pic_upload_progress, ll_video_upload_progress, ll_audio_upload_progress;

    public FileUploadWaitDialog(Context context) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_file_upload_wait);
        // Back key and outside taps do not close the dialog, and the cancel handler below does not
        // dismiss it either, so closing is left to the caller.
        setCancelable(false);

        TextView dialog_title_tv = (TextView) findViewById(R.id.dialog_title_tv);
        dialog_title_tv.setText("文件上传进度");

        ll_audio_upload_progress = (RelativeLayout) findViewById(R.id.ll_audio_upload_progress);
        pb_upload_audio = (ProgressBar) findViewById(R.id.pb_upload_audio);
        tv_upload_audio_count = (TextView) findViewById(R.id.tv_upload_audio_count);

        ll_video_upload_progress = (RelativeLayout) findViewById(R.id.ll_video_upload_progress);
        pb_upload_video = (ProgressBar) findViewById(R.id.pb_upload_video);
        tv_upload_video_count = (TextView) findViewById(R.id.tv_upload_video_count);

        ll_pic_upload_progress = (RelativeLayout) findViewById(R.id.ll_pic_upload_progress);
        pb_upload_pic = (ProgressBar) findViewById(R.id.pb_upload_pic);
        tv_upload_pic_count = (TextView) findViewById(R.id.tv_upload_pic_count);

        findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing, not even the reset below. With one, the
                // listener runs first, then all three bars go to 0 and the counters are rewritten,
                // so the picture counter reads (0/8) and video and audio read (0/1).
                if (mFileUploadWaitCancelListener != null) {
                    mFileUploadWaitCancelListener.onCancel();

                    //所有视图都回归原来的状态
                    pb_upload_pic.setProgress(0);
                    pb_upload_video.setProgress(0);
                    pb_upload_audio.setProgress(0);

                    picCount = 8;
                    setUploadAlreadyCount(1, 0);
                    setUploadAlreadyCount(2, 0);
                    setUploadAlreadyCount(3, 0);
                }
            }
        });
    }

    /**
     * 设置上传文件进度（1图片，2视频，3音频）
     */
    public void setUploadProgress(int typeOfUpload, double progress) {
        switch (typeOfUpload) {
            case 1:
                // The cast truncates the double toward zero, so 42.9 shows as 42.
                pb_upload_pic.setProgress((int) progress);

                break;
            case 2:
                pb_upload_video.setProgress((int) progress);
                break;
            case 3:
                pb_upload_audio.setProgress((int) progress);
                break;
            default:
                break;
        }
    }

    /**
     * 已完成文件数/总文件数
     */
    public void setUploadAlreadyCount(int typeOfUpload, int alreadyCount) {
        switch (typeOfUpload) {
            case 1:
                // A count above the current total is dropped and the previous text stays; with
                // picCount 3 a call with 4 changes nothing, and before setPicCount only 0 passes,
                // giving (0/0).
                if (alreadyCount <= picCount) {
                    tv_upload_pic_count.setText("(" + alreadyCount + "/" + picCount + ")");
                }
                break;
            case 2:
                tv_upload_video_count.setText("(" + alreadyCount + "/1)");
                break;
            case 3:
                tv_upload_audio_count.setText("(" + alreadyCount + "/1)");
                break;
            default:
                break;
        }
    }

    /**
     * 设置上传文件进度条是否显示
     */
    public void setUploadProgressVisible(int typeOfUpload, boolean visible) {
        switch (typeOfUpload) {
            case 1:
                // GONE rather than INVISIBLE, so a hidden row takes no space in the layout.
                ll_pic_upload_progress.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
            case 2:
                ll_video_upload_progress.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
            case 3:
                ll_audio_upload_progress.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public void setFileUploadWaitCancelListener(OnFileUploadWaitCancelListener mFileUploadWaitCancelListener) {
        this.mFileUploadWaitCancelListener = mFileUploadWaitCancelListener;
    }

    public interface OnFileUploadWaitCancelListener {
        void onCancel();
    }
}
