package cyrenor.module.M0017_Polyv.implement.inters;

import org.json.JSONObject;

/**
 * 定义视频相关操作接口
 */
public interface IDojkVideo {
	
	/**
	 * 获取当前视频进度
	 * */
	public int getCurrentTime();
	
	/**
	 * 获取当前状态
	 * return 状态json
	 * */
	public JSONObject getState();
	
	/**
	 * 停止
	 * */
	public void stop();

}
