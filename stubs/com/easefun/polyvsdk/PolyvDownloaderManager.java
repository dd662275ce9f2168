// Stand-in for the Polyv video SDK (not served by any registry): keeps one downloader per video and bit rate.
package com.easefun.polyvsdk;

import java.util.HashMap;
import java.util.Map;

public class PolyvDownloaderManager {
    private static final Map<String, PolyvDownloader> DOWNLOADERS = new HashMap<>();
    private static int queueCount;

    /** Kept only: downloads here are not queued. */
    public static void setDownloadQueueCount(int count) { queueCount = count; }

    public static synchronized PolyvDownloader getPolyvDownloader(String vid, int bitrate) {
        PolyvDownloader downloader = DOWNLOADERS.get(vid + "_" + bitrate);
        if (downloader == null) DOWNLOADERS.put(vid + "_" + bitrate, downloader = new PolyvDownloader(vid, bitrate));
        return downloader;
    }

    /** Forgets the downloader and returns it (a new one when there was none) so that its video can be deleted. */
    public static synchronized PolyvDownloader clearPolyvDownload(String vid, int bitrate) {
        PolyvDownloader downloader = DOWNLOADERS.remove(vid + "_" + bitrate);
        return downloader != null ? downloader : new PolyvDownloader(vid, bitrate);
    }
}
