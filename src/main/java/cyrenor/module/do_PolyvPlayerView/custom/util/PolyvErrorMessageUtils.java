/*
 * Turns a play error code into a message: codes 1 and 2 get their own text, and every other code
 * gets the generic failure text.
 */
package cyrenor.module.do_PolyvPlayerView.custom.util;

/**
 * 播放错误码的提示文字
 */
public class PolyvErrorMessageUtils {
    public static String getPlayErrorMessage(int errorCode) {
        switch (errorCode) {
            case 1:
                return "视频不存在或已被删除";
            case 2:
                return "本地没有该视频的缓存";
            default:
                return "视频播放失败";
        }
    }
}
