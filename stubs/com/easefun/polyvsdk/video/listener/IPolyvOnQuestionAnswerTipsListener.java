// Stand-in for the Polyv video SDK (not served by any registry): in-video question tips (the local catalogue has no questions).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnQuestionAnswerTipsListener {
    void onTips(String message, int result);
    void onTips(String message);
}
