/*
 * Callback interface that hands a PolyvVideoVO over through its single onloaded method.
 */
package cyrenor.module.M0017_Polyv.implement.inters;

import com.easefun.polyvsdk.vo.PolyvVideoVO;

/**
 * 加载视频的监听
 */
public interface ILoadVideoInfoListener {

    public void onloaded(PolyvVideoVO mVideo);
}
