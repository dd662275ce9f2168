// Stand-in for the Polyv video SDK (not served by any registry): player info callback (buffering start 701 / end 702).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnInfoListener2 {
    boolean onInfo(int what, int extra);
}
