// Stand-in for the Polyv video SDK (not served by any registry): download speed, called on the main thread.
package com.easefun.polyvsdk.download.listener;

public interface IPolyvDownloaderSpeedListener {
    void onSpeed(int kbpsSpeed);
}
