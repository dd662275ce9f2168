// Stand-in for the Polyv video SDK (not served by any registry): called on the main thread when a download starts.
package com.easefun.polyvsdk.download.listener;

public interface IPolyvDownloaderStartListener2 {
    void onStart();
}
