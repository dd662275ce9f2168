// Stand-in for the Polyv video SDK (not served by any registry): display mode change callback.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnChangeModeListener {
    void onChangeMode(String mode);
}
