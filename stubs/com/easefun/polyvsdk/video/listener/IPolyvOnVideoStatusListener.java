// Stand-in for the Polyv video SDK (not served by any registry): the video's status from its catalogue entry (below 60 is an error).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnVideoStatusListener {
    void onStatus(int status);
}
