// Stand-in for the Qiniu SDK (its real one reaches only Qiniu's hosts; see UploadManager): told on the main thread how far an upload is (0..1).
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
