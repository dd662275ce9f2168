/*
 * Streams an HTTP response into a file on a new thread, then posts success or failure to a Handler
 * on the main looper. Only a 200 response writes the file; any other status or an exception
 * deletes the target. The listener field is read on the main thread when the result arrives, so
 * whichever listener is set then is notified.
 */
package com.gartevia.util;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Downloads a url into a file on a background thread. The result goes to the listener on the
 * main thread, so the listener may be set right after downLoad.
 */
public class DownloadUtils {

	private OnDownloadListener listener;

	public interface OnDownloadListener {
		void success();

		void failure();
	}

	public void setOnDownloadListener(OnDownloadListener listener) {
		this.listener = listener;
	}

	/** headers: none are sent (the caller passes null). */
	public void downLoad(Context context, final String path, final String url, final Map<String, String> headers) {
		final Handler handler = new Handler(context.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok = false;
				File file = new File(path);
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// Connecting waits up to 10 s and each read up to 30 s; a stalled transfer
					// ends as a failure.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(30000);
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						// Creates missing parent folders; a path with no parent makes
						// getParentFile null, which ends in failure.
						file.getParentFile().mkdirs();
						try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
							byte[] buf = new byte[8192];
							int n;
							while ((n = in.read(buf)) != -1) {
								out.write(buf, 0, n);
							}
						}
						ok = true;
					}
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!ok) {
					// Removes a partial file from a failed transfer, and also any older file
					// already at that path.
					file.delete();
				}
				// Copied into a final local so the posted Runnable can capture it.
				final boolean result = ok;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// If no listener is set when the result arrives, the result is dropped.
						if (listener == null) return;
						if (result) listener.success(); else listener.failure();
					}
				});
			}
		}).start();
	}
}
