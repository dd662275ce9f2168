// Stand-in for the Polyv video SDK (not served by any registry): advertisement out callback (the local catalogue has no ads).
package com.easefun.polyvsdk.video.listener;

import com.easefun.polyvsdk.vo.PolyvADMatterVO;

public interface IPolyvOnAdvertisementOutListener2 {
    void onOut(PolyvADMatterVO ad);
}
