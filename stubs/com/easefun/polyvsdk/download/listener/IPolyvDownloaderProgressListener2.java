// Stand-in for the Polyv video SDK (not served by any registry): download progress, success and failure, called on the main thread.
package com.easefun.polyvsdk.download.listener;

import com.easefun.polyvsdk.PolyvDownloaderErrorReason;

public interface IPolyvDownloaderProgressListener2 {
    void onDownload(long current, long total);
    void onDownloadSuccess(int total);
    void onDownloadFail(PolyvDownloaderErrorReason reason);
}
