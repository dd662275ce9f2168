// Stand-in for the Polyv video SDK (not served by any registry): in-video question callback (the local catalogue has no questions).
package com.easefun.polyvsdk.video.listener;

import com.easefun.polyvsdk.vo.PolyvQuestionVO;

public interface IPolyvOnQuestionOutListener2 {
    void onOut(PolyvQuestionVO question);
}
