// Stand-in for the Polyv video SDK (not served by any registry): called when a catalogued video has no media file to play.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnErrorListener2 {
    boolean onError();
}
