// Stand-in for the Polyv video SDK (not served by any registry): subtitle callback (the local catalogue has no subtitles).
package com.easefun.polyvsdk.video.listener;

import com.easefun.polyvsdk.srt.PolyvSRTItemVO;

public interface IPolyvOnVideoSRTListener {
    void onVideoSRT(PolyvSRTItemVO item);
}
