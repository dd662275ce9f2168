// Stand-in for the Qiniu SDK (its real one reaches only Qiniu's hosts; see UploadManager): asked between chunks whether an upload is to stop.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
