// Stand-in for the Polyv video SDK (not served by any registry): advertisement show / click callback (the local catalogue has no ads).
package com.easefun.polyvsdk.video.listener;

import com.easefun.polyvsdk.vo.PolyvADMatterVO;

public interface IPolyvOnAdvertisementEventListener2 {
    void onShow(PolyvADMatterVO ad);
    void onClick(PolyvADMatterVO ad);
}
