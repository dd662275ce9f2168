/*
 * Draft prompt built on CancelOrOkDialog. ok() tells the optional listener to save, then falls
 * through to no(), which dismisses the dialog and finishes the owning activity, so both buttons
 * close the page.
 */
package com.garmelix.module.custom;

import android.app.Activity;

/**
 * 有未提交内容时退出作业页的提示：“保存”先通知保存草稿，两种选择都关闭页面。
 */
public class SubmitDraftDialog extends CancelOrOkDialog {
    private final Activity activity;
    private OnSubmitDraftListener listener;

    public SubmitDraftDialog(Activity activity) {
        super(activity, "是否保存草稿？");
        this.activity = activity;
        tv_cancel.setText("不保存");
        tv_ok.setText("保存");
    }

    public void setOnSubmitDraftListener(OnSubmitDraftListener listener) {
        this.listener = listener;
    }

    @Override
    public void ok() {
        if (listener != null) listener.onSubmitDraft();
        no();
    }

    @Override
    public void no() {
        dismiss();
        activity.finish();
    }

    public interface OnSubmitDraftListener {
        void onSubmitDraft();
    }
}
