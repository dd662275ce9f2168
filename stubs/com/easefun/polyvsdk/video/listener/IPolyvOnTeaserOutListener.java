// Stand-in for the Polyv video SDK (not served by any registry): teaser callback (the local catalogue has no teasers).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnTeaserOutListener {
    void onOut(String teaserUrl);
}
