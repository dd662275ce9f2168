package cyrenor.module.do_PolyvPlayerView.custom;

import cyrenor.module.M0017_Polyv.implement.inters.IDojkVideo;

/**
 * 播放器模块共用的入口
 */
public class DoPolyvConstant {
    /** 当前播放器，最后创建的播放器覆盖之前的 */
    public static IDojkVideo ijkVideo;
}
