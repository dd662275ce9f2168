/*
 * Base activity whose onCreate runs five abstract setup hooks in a fixed order, so views are found
 * before the title, listeners and data are set. It owns one lazily created loading dialog that
 * showLoadView and hideLoadView share and onDestroy dismisses, and it wraps the runtime permission
 * request.
 */
package com.garmelix.module.activity.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.garmelix.R;

/**
 * activity基类：onCreate 依次调用 setContentView、initViews、setTitle、setListener、initViewData。
 */
public abstract class BaseActivity extends Activity {
    private Dialog loadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        initViews();
        setTitle();
        setListener();
        initViewData();
    }

    protected abstract void setContentView();

    protected abstract void initViews();

    protected abstract void setTitle();

    protected abstract void setListener();

    protected abstract void initViewData();

    public void toast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 加载中的转圈弹框
     */
    public void showLoadView() {
        // Created once and reused, so repeated calls do not stack dialogs.
        if (loadView == null) {
            loadView = new Dialog(this, R.style.custom_dialog);
            loadView.setContentView(new ProgressBar(this));
        }
        // Skipped once the activity is finishing, so a closing page raises no dialog.
        if (!isFinishing()) loadView.show();
    }

    public void hideLoadView() {
        if (loadView != null) loadView.dismiss();
    }

    /**
     * 申请权限；之前被拒绝过时先说明原因，用户点取消时调用 cancelListener（可为 null）。
     */
    protected void requestPermission(final String permission, String rationale, final int requestCode,
                                     DialogInterface.OnClickListener cancelListener) {
        // True after an earlier denial without never-ask-again; in that case the rationale dialog
        // comes first and the request waits for the positive button.
        if (shouldShowRequestPermissionRationale(permission)) {
            new AlertDialog.Builder(this).setTitle("权限申请").setMessage(rationale)
                    .setPositiveButton("确定", (dialog, which) -> requestPermissions(new String[]{permission}, requestCode))
                    .setNegativeButton("取消", cancelListener).create().show();
        } else {
            requestPermissions(new String[]{permission}, requestCode);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the window is torn down.
        hideLoadView();
        super.onDestroy();
    }
}
