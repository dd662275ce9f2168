/*
 * Two-button confirm dialog on a custom layout. Tapping OK calls ok(), which does nothing here and
 * leaves the dialog open; any other click calls no(), which dismisses it. Subclasses override both
 * to add actions.
 */
package com.garmelix.module.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garmelix.R;

/**
 * 带“取消”“确定”的提示框。确定调用 ok()（子类覆盖，自己决定何时关闭），取消调用 no()（关闭）。
 */
public class CancelOrOkDialog extends Dialog implements View.OnClickListener {
    /**
     * Protected so subclasses can relabel the buttons.
     */
    protected TextView tv_cancel, tv_ok;

    public CancelOrOkDialog(Context context, String msg) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_cancel_or_ok);
        ((TextView) findViewById(R.id.tv_msg)).setText(msg);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_ok = findViewById(R.id.tv_ok);
        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    public void ok() {
    }

    public void no() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v == tv_ok) ok();
        else no();
    }
}
