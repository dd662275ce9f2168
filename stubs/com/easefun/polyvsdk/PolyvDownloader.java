// Stand-in for the Polyv video SDK's downloader (not served by any registry; Polyv's cloud cannot be reached here).
// start copies the catalogue's <vid>.mp4 (see PolyvSDKClient) into the download folder on a background thread,
// 64 KB at a time, then its <vid>.json; its listeners hear start, speed, progress and then success or failure on
// the main thread. A video the catalogue lacks, or no download folder, fails with the reason's cause. stop ends
// the copy (the partial file stays until deleteVideo).
package com.easefun.polyvsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderSpeedListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderStartListener2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class PolyvDownloader {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String vid;
    private final int bitrate;
    private IPolyvDownloaderProgressListener2 progressListener;
    private IPolyvDownloaderStartListener2 startListener;
    private IPolyvDownloaderSpeedListener speedListener;
    private volatile Thread worker;

    PolyvDownloader(String vid, int bitrate) {
        this.vid = vid;
        this.bitrate = bitrate;
    }

    public void setPolyvDownloadProressListener2(IPolyvDownloaderProgressListener2 l) { progressListener = l; }
    public void setPolyvDownloadStartListener2(IPolyvDownloaderStartListener2 l) { startListener = l; }
    public void setPolyvDownloadSpeedListener(IPolyvDownloaderSpeedListener l) { speedListener = l; }

    public synchronized void start(Context context) {
        if (worker != null) return;
        worker = new Thread(this::copy, "polyv-download-" + vid);
        worker.start();
    }

    public void stop() { worker = null; }

    /** Stops the download and deletes the local copy; true when none is left. */
    public boolean deleteVideo() {
        stop();
        File dir = PolyvSDKClient.getInstance().getDownloadDir();
        if (dir == null) return true;
        new File(dir, vid + ".json").delete();
        File media = new File(dir, vid + ".mp4");
        return !media.exists() || media.delete();
    }

    private void copy() {
        Thread me = Thread.currentThread();
        main.post(() -> { if (startListener != null) startListener.onStart(); });
        File from = PolyvSDKClient.getInstance().getCatalogDir(), to = PolyvSDKClient.getInstance().getDownloadDir();
        try {
            File media = from == null ? null : new File(from, vid + ".mp4");
            if (media == null || !media.isFile()) throw new FileNotFoundException("视频不存在: " + vid);
            if (to == null) throw new IOException("没有可用的下载目录");
            to.mkdirs();
            final long total = media.length(), begin = SystemClock.elapsedRealtime();
            long done = 0;
            try (InputStream in = new FileInputStream(media); OutputStream out = new FileOutputStream(new File(to, vid + ".mp4"))) {
                byte[] buffer = new byte[64 * 1024];
                for (int n; worker == me && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    final long current = done += n;
                    final int kbps = (int) (current * 8 / Math.max(1, SystemClock.elapsedRealtime() - begin));
                    main.post(() -> {
                        if (progressListener != null) progressListener.onDownload(current, total);
                        if (speedListener != null) speedListener.onSpeed(kbps);
                    });
                }
            }
            if (worker != me) return;
            Files.copy(new File(from, vid + ".json").toPath(), new File(to, vid + ".json").toPath(), StandardCopyOption.REPLACE_EXISTING);
            worker = null;
            main.post(() -> { if (progressListener != null) progressListener.onDownloadSuccess((int) total); });
        } catch (IOException e) {
            if (worker == me) worker = null;
            main.post(() -> { if (progressListener != null) progressListener.onDownloadFail(new PolyvDownloaderErrorReason(e)); });
        }
    }
}
