/*
 * Static dialog helpers: one non-cancelable progress dialog kept in a static field and replaced on
 * each show, and an OK-only alert posted to the UI thread.
 */
package com.gartevia.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

/**
 * The shell's dialogs: one loading dialog at a time, and a message box.
 */
public class MessageBox {

	private static ProgressDialog loadDialog;

	public static void showLoadDataDialog(Activity activity, String msg) {
		// Dismisses any earlier dialog first, so only one is tracked and none is left open without
		// a reference.
		closeLoadDataDialog();
		loadDialog = new ProgressDialog(activity);
		loadDialog.setMessage(msg);
		// Not cancelable, so only closeLoadDataDialog removes it.
		loadDialog.setCancelable(false);
		loadDialog.show();
	}

	/**
	 * Does nothing when no dialog is tracked; clearing the field makes a second call a no-op.
	 */
	public static void closeLoadDataDialog() {
		if (loadDialog != null) {
			loadDialog.dismiss();
			loadDialog = null;
		}
	}

	/**
	 * Shows a message with an OK button. May be called off the main thread (tryLoadAppFile does).
	 */
	public static void Show(final Activity activity, final String title, final String msg) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
						.setPositiveButton("确定", null).show();
			}
		});
	}
}
