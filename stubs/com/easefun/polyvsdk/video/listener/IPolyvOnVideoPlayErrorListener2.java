// Stand-in for the Polyv video SDK (not served by any registry): play error with its code (1: not in the catalogue, 2: no local copy).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnVideoPlayErrorListener2 {
    boolean onVideoPlayError(int errorCode);
}
