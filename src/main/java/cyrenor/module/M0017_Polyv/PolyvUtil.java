/*
 * Wraps the Polyv video SDK in one process-wide instance that a script module drives. init reads
 * three SDK settings from the app manifest meta-data, configures the SDK client, opens the
 * download database and sets a download directory. It must run before the other methods, which
 * rely on the activity, database helper, event center and unique key it stores. Play, download,
 * info and window requests first load video metadata through LoadVideoInfoTask and act in its
 * callback. Results return either as a script callback or as an event on the stored event center.
 * The player that showWindow creates becomes the current IDojkVideo, so later stop, getCurrentTime
 * and getState calls reach it.
 */
package cyrenor.module.M0017_Polyv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.easefun.polyvsdk.BitRateEnum;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.RestVO;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderSpeedListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderStartListener2;
import com.easefun.polyvsdk.vo.PolyvVideoVO;

import core.DoServiceContainer;
import core.helper.DoJsonHelper;
import core.helper.DoUIModuleHelper;
import core.interfaces.DoIScriptEngine;
import core.object.DoEventCenter;
import core.object.DoInvokeResult;

import cyrenor.module.do_PolyvPlayerView.custom.activity.PolyvPlayerActivity;
import cyrenor.module.M0017_Polyv.implement.bean.PolyvDownloadInfo;
import cyrenor.module.M0017_Polyv.implement.db.PolyvDownloadSQLiteHelper;
import cyrenor.module.M0017_Polyv.implement.inters.IDojkVideo;
import cyrenor.module.M0017_Polyv.implement.inters.ILoadVideoInfoListener;
import cyrenor.module.M0017_Polyv.implement.listener.DownloadListener;
import cyrenor.module.do_PolyvPlayerView.custom.player.PolyvPlayer;
import cyrenor.module.M0017_Polyv.implement.tasks.LoadVideoInfoTask;
import cyrenor.module.M0017_Polyv.implement.util.PolyvStorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PolyvUtil {
	private static final String TAG= "PolyvUserClient";
	private static final String OLD_DOWNLOAD_DIR = "polyvdownload";
	private static final String MUITL_DOWNLOAD_DIR = "easefundownload";
	private static final String DEFAULT_DOWNLOAD_DIR = "easefundownload/defalut";

	/**
	 * Set by init and used to read manifest data, show toasts, start the player activity and start
	 * downloads, so every method that uses it needs init to have run first.
	 */
	private Activity mActivity;
	private PolyvSDKClient mClient;
	private PolyvDownloadSQLiteHelper downloadSQLiteHelper;
	private String mUniqueKey;//上下文id,唯一标识拥有该实例的模块
	private boolean downloadAvailableFlag = false;
	private DoEventCenter mEventCenter;
	private IDojkVideo mIjkVideo;
	/**
	 * Cache of app-specific external storage roots. setDefaultDownloadPath fills it on the first
	 * call and reuses it while it is non-empty.
	 */
	private ArrayList<File> externalFilesDirs = new ArrayList<>();

	/**
	 * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call, so no explicit
	 * locking is needed.
	 */
	private static class SingletonHolder {
		private static final PolyvUtil INSTANCE = new PolyvUtil();
	}

	private PolyvUtil() {
	}

	public final static PolyvUtil getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * The activity, key and event center are stored before the configuration is read, so they are
	 * replaced even when init then throws.
	 */
	public void init(Activity activity,String uniqueKey,DoEventCenter eventCenter) throws Exception {
		mActivity=activity;
		mUniqueKey= uniqueKey;
		mEventCenter=eventCenter;

		String sdk;
		String aesKey;
		String iv;
		try {
			// Each of the three settings is read from the application's manifest meta-data under a
			// fixed key, and the ApplicationInfo lookup is repeated for each one.
			sdk = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("M0017PolyvSdkstr");
			aesKey= mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("M0017PolyvAeskey");
			iv= mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("M0017PolyvIv");
		} catch (PackageManager.NameNotFoundException e) {
			throw new Exception("第三方参数配置 的值不能为空！请在后台配置");
		}
		// All three values must be non-empty. If any of them is null or empty, init stops before
		// the SDK client is touched.
		if (TextUtils.isEmpty(sdk)||TextUtils.isEmpty(aesKey)||TextUtils.isEmpty(iv)){
			throw new Exception("第三方参数配置 的值不能为空！请在后台配置");
		}
		mClient=PolyvSDKClient.getInstance();
		//将保利威视颁发的配置传入
		mClient.settingsWithConfigString(sdk,aesKey,iv);
		// The config string is applied before initSetting, and the download directory is set only
		// after the client is configured.
		mClient.initSetting(mActivity.getApplicationContext());
		downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(mActivity);
		setDefaultDownloadPath(mActivity);
		PolyvDownloaderManager.setDownloadQueueCount(0);
	}
	private void setDefaultDownloadPath(Context context) {

		// Storage is queried only while the cache is empty, so repeated init calls reuse the first
		// result.
		if (externalFilesDirs.isEmpty()){
			externalFilesDirs = PolyvStorageUtils.getExternalFilesDirs(context);
		}
		// With no storage found, the method only logs and returns, and the SDK's download
		// directory is left as it was.
		if (externalFilesDirs.size() == 0) {
			Log.e(TAG, "没有可用的存储设备,后续不能使用视频缓存功能");
			return;
		}
		// Downloads go to easefundownload/defalut under the first storage root.
		File defaultDownloadDir = new File(externalFilesDirs.get(0), DEFAULT_DOWNLOAD_DIR);
		PolyvSDKClient.getInstance().setDownloadDir(defaultDownloadDir);
	}
	//视频是否可以下载
	private boolean checkIfDownloadAvailable() {
		return downloadAvailableFlag;
	}

	//判断外部存储设备是否可写

	private boolean isExternalStorageWritable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	//判断外部存储设备是否可读

	private boolean isExternalStorageReadable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
				Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState());
	}

	//触发事件
	public void fireEvent(String eventName, DoInvokeResult invokeResult) {
		// Before init sets the event center, this does nothing. A null result is replaced by an
		// empty one tagged with the unique key, so listeners always receive a result object.
		if (mEventCenter != null) {
			if (invokeResult==null){
				invokeResult=new DoInvokeResult(mUniqueKey);
			}
			mEventCenter.fireEvent(eventName, invokeResult);
		}
	}
	//打开播放页面
	private void startActivity(String vid,int position,int bitrate){
		startActivity(vid, position, bitrate, false);
	}
	//打开播放页面
	private void startActivity(String vid,int position,int bitrate,boolean isLocal){
		Intent intent = new Intent(mActivity, PolyvPlayerActivity.class);
		intent.putExtra("vid", vid);
		intent.putExtra("position", position);
		intent.putExtra("bitrate",bitrate);
		intent.putExtra("isLocal",isLocal);
		mActivity.startActivityForResult(intent, 1);
	}

	//判断有无网络
	public boolean isNetworkConnected(Context context) {
		// Returns true only when an active network exists and reports itself available. A null
		// context, a missing service or no active network all give false.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = null;
			if (mConnectivityManager != null) {
				mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			}
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}
	//下载进度
	public void fireDownloadProgress(String id, long total, long current) {
		DoInvokeResult invokeResult = new DoInvokeResult(mUniqueKey);
		JSONObject jsonObject = new JSONObject();
		// Progress is current divided by total, formatted to two decimals. For example, 512 of
		// 2048 bytes gives "0.25". Unlike fireEvent, this method uses mEventCenter without a null
		// check, so init must have set it.
		double progress = current / (double) total;
		try {
			jsonObject.put("id", id);
			jsonObject.put("progress", String.format("%.2f", progress));
			invokeResult.setResultNode(jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mEventCenter.fireEvent("downloadProgress", invokeResult);
	}
	//网络视频下载
	public void downLoad(final String vid,final int bitRate) {
		//获取视频信息
		LoadVideoInfoTask loadVideoInfoTask=new LoadVideoInfoTask(new ILoadVideoInfoListener() {
			@Override
			public void onloaded(PolyvVideoVO polyvVideoVo) {
				if (polyvVideoVo == null) {
					return;
				}
				//配置下载信息
				PolyvDownloadInfo downloadInfo = new PolyvDownloadInfo(vid, polyvVideoVo.getDuration(),polyvVideoVo.getFileSizeMatchVideoType( bitRate), bitRate,"polyv",  "准备中");
				if(downloadSQLiteHelper!=null){
					if(!downloadSQLiteHelper.isAdd(downloadInfo)){
						downloadSQLiteHelper.insert(downloadInfo);
					}
				}
				//开始下载
				PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(vid,bitRate);
				downloader.setPolyvDownloadProressListener2(new DownloadListener(downloadInfo,mUniqueKey,mActivity));
				downloader.setPolyvDownloadStartListener2(new IPolyvDownloaderStartListener2() {
					@Override
					public void onStart() {
						Log.d("TAG", "onStart: ");
					}
				});
				downloader.setPolyvDownloadSpeedListener(new IPolyvDownloaderSpeedListener() {
					@Override
					public void onSpeed(int kbpsSpeed) {
						Log.d("TAG", "onSpeed: "+kbpsSpeed);
					}
				});
				//启动下载
				downloader.start(mActivity.getApplicationContext());
			}
		});
		loadVideoInfoTask.execute(vid);
	}

	//获取视频信息
	public void getInfo(final String id, final DoIScriptEngine scriptEngine, final String callbackFuncName) {
		DoInvokeResult _result= new DoInvokeResult(mUniqueKey);
		LoadVideoInfoTask loadVideoInfoTask=new LoadVideoInfoTask(new ILoadVideoInfoListener() {
			@Override
			public void onloaded(PolyvVideoVO polyvVideoVo) {
				// On failure only a toast is shown and the script callback never fires, so a
				// script waiting on it gets no error result.
				if (polyvVideoVo == null) {
					Toast.makeText(mActivity, "获取下载信息失败，请重试", Toast.LENGTH_SHORT).show();
					return;
				}else {
					JSONObject jsonObject=new JSONObject();
					String vid=polyvVideoVo.getVid();
					String duration=polyvVideoVo.getDuration();
					String imageUrl=polyvVideoVo.getFirstImage();
					List<Long> fileSizes=polyvVideoVo.getFileSize();
					// Bit-rate names come from the definition count dfNum. They are sent as a
					// single Arrays.toString string of the form "[a, b]", not as a JSON array,
					// while fileSize is put in as a List.
					String[] bitRates= BitRateEnum.getBitRateNameArray(polyvVideoVo.getDfNum());
					try {
						jsonObject.put("id",vid);
						jsonObject.put("duration",duration);
						jsonObject.put("imageUrl",imageUrl);
						jsonObject.put("fileSize",fileSizes);
						jsonObject.put("bitRates", Arrays.toString(bitRates));
						_result.setResultNode(jsonObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					scriptEngine.callback(callbackFuncName, _result);
				}

			}
		});
		loadVideoInfoTask.execute(id);
	}
	//获取视频列表
	public void getVideoList(final int pageNum, final int pageSize, final DoIScriptEngine scriptEngine, final String callbackFuncName)throws JSONException {
		// The SDK is called on the calling thread. Then one JSON object is built per video, and an
		// item that fails to serialize is left out while the rest are still returned.
		List<RestVO> restVOs=PolyvSDKClient.getInstance().getVideoList(pageNum, pageSize);

		DoInvokeResult _result= new DoInvokeResult(mUniqueKey);
		JSONArray jsonArray=new JSONArray();
		for(RestVO restVO:restVOs){
			String id=restVO.getVid();
			String title=restVO.getTitle();
			String duration=restVO.getDuration();
			String imageUrl=restVO.getFirstImage();
			List<Long> fileSizes=restVO.getFileSize();
			String[] bitRates= BitRateEnum.getBitRateNameArray(restVO.getDf());
			JSONObject jsonObject=new JSONObject();
			try {
				jsonObject.put("id",id);
				jsonObject.put("title",title);
				jsonObject.put("duration",duration);
				jsonObject.put("imageUrl",imageUrl);
				jsonObject.put("fileSize",fileSizes);
				jsonObject.put("bitRates", Arrays.toString(bitRates));
				jsonArray.put(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		_result.setResultArray(jsonArray);
		scriptEngine.callback(callbackFuncName, _result);
	}
	//获取视频下载状态
	public void getCacheState(String id,DoIScriptEngine scriptEngine, String callbackFuncName)throws JSONException{
		//从数据库中读取下载信息
		PolyvDownloadInfo downloadInfo = downloadSQLiteHelper.getDownloadInfoByVid(id);
		DoInvokeResult _result= new DoInvokeResult(mUniqueKey);
		JSONObject jsonObject=new JSONObject();
		if(downloadInfo!=null){
			//下载进度
			double progress = downloadInfo.getPercent() / (double)downloadInfo.getTotal();
			jsonObject.put("id",id);
			jsonObject.put("process",String.format("%.2f", progress));
			//下载状态
			if(downloadInfo.getState().equals("成功")){
				jsonObject.put("isLocal",1);
			}else{
				jsonObject.put("isLocal",0);
			}
			jsonObject.put("downState",downloadInfo.getState());
		}else{
			jsonObject.put("id",id);
			jsonObject.put("process","0.00");
			jsonObject.put("isLocal",0);
			jsonObject.put("downState","准备");
		}
		_result.setResultNode(jsonObject);
		scriptEngine.callback(callbackFuncName, _result);
	}
	//清除所有缓存视频
	public void clearCache(DoIScriptEngine scriptEngine, String callbackFuncName)throws JSONException{
		//读取下载信息
		List<PolyvDownloadInfo> downloadInfos=downloadSQLiteHelper.getAll();
		// Files for every recorded download are deleted through the SDK before the table is
		// emptied. isSuccess is reported as 1 whatever deleteVideo returns.
		for(PolyvDownloadInfo downloadInfo:downloadInfos){
			PolyvDownloader downloader =PolyvDownloaderManager.clearPolyvDownload( downloadInfo.getVid(),downloadInfo.getBitrate());
			downloader.deleteVideo();
		}
		//清空数据
		downloadSQLiteHelper.clear();
		DoInvokeResult _result= new DoInvokeResult(mUniqueKey);
		JSONObject jsonObject=new JSONObject();
			jsonObject.put("isSuccess",1);
			_result.setResultNode(jsonObject);
			scriptEngine.callback(callbackFuncName, _result);
	}
	//清除指定id的缓存视频
	public void clearCacheById(String id,DoIScriptEngine scriptEngine, String callbackFuncName)throws JSONException{
		//读取下载信息
		PolyvDownloadInfo downloadInfo = downloadSQLiteHelper.getDownloadInfoByVid(id);
		boolean isSuccess=false;
		if(downloadInfo!=null){
			PolyvDownloader downloader =PolyvDownloaderManager.clearPolyvDownload( downloadInfo.getVid(),downloadInfo.getBitrate());
			// The row is removed only after deleteVideo returns true. A missing record or a failed
			// delete reports isSuccess 0 and leaves the row in place.
			if(downloader.deleteVideo()){
				isSuccess=true;
			}
		}
		DoInvokeResult _result= new DoInvokeResult(mUniqueKey);
		JSONObject jsonObject=new JSONObject();
		if(isSuccess){
			//删除数据
			downloadSQLiteHelper.delete(downloadInfo);
			jsonObject.put("isSuccess",1);
		}else{
			jsonObject.put("isSuccess",0);
		}
		_result.setResultNode(jsonObject);
		scriptEngine.callback(callbackFuncName, _result);
	}

	public IDojkVideo getmIjkVideo() {
		return mIjkVideo;
	}

	public void setmIjkVideo(IDojkVideo mIjkVideo) {
		this.mIjkVideo = mIjkVideo;
	}

	//获取当前进度
	public void getCurrentTime(DoInvokeResult _result){
		// Reports 0 when no player has been registered through showWindow or setmIjkVideo.
		if(mIjkVideo!=null){
			_result.setResultInteger(mIjkVideo.getCurrentTime());
		}else{
			_result.setResultInteger(0);
		}
	}
	//获取状态
	public void getState(DoInvokeResult _result){
		if(mIjkVideo!=null){
			_result.setResultNode(mIjkVideo.getState());
		}else{
			_result.setResultNode(null);
		}
	}
	//播放
	public void play(final String id, final int position, final int bitrate) {
		LoadVideoInfoTask loadVideoInfoTask = new LoadVideoInfoTask(new ILoadVideoInfoListener() {
			@Override
			public void onloaded(PolyvVideoVO polyvVideoVo) {
				// The loaded metadata is not used here, even when it is null; the choice comes
				// from the download record. A record in state 成功 plays the local copy even
				// offline, and every other case needs a network.
				PolyvDownloadInfo downloadInfo = downloadSQLiteHelper.getDownloadInfoByVid(id);
				if (downloadInfo == null) {
					// With no record and no network, nothing happens and no toast is shown. A
					// partial record while offline shows a toast instead.
					if (isNetworkConnected(mActivity)) {
						startActivity(id, position, bitrate);
					}
				} else if (downloadInfo.getState().equals("成功")) {
					startActivity(id, position, bitrate, true);
				} else {
					if (isNetworkConnected(mActivity)) {
						startActivity(id, position, bitrate);
					} else {
						Toast.makeText(mActivity, "没有网络连接", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		loadVideoInfoTask.execute(id);
	}
	//停止
	public void stop(){
		if(mIjkVideo!=null){
			mIjkVideo.stop();
		}
	}
	//停止下载
	public void stopDownload(String id,int bitrate, DoInvokeResult _result)throws JSONException{
		//从数据库中读取下载信息
		PolyvDownloadInfo downloadInfo = downloadSQLiteHelper.getDownloadInfoByVid(id);
		// Acts only when a record exists. result is 1 if the download had already finished and 0
		// otherwise, and the stop event is fired with the caller's result object.
		if(downloadInfo != null){
			PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(id,bitrate);
			downloader.stop();
			JSONObject jsonObject=new JSONObject();
			jsonObject.put("id",id);
			if(downloadInfo.getState().equals("成功")){
				jsonObject.put("result",1);
			}else {
				jsonObject.put("result",0);
				// The state change is made only on the loaded object; nothing here writes it back
				// to the database.
				downloadInfo.setState("停止中");
			}
			_result.setResultNode(jsonObject);
			fireEvent("stop", _result);
		}
	}
	//显示窗口
	public void  showWindow(final Context context, final String id, final int bitrate, final int position, final ViewGroup holderView, final double xZoom, final double yZoom, final JSONObject paras, final DoIScriptEngine _scriptEngine){
		LoadVideoInfoTask loadVideoInfoTask = new LoadVideoInfoTask(new ILoadVideoInfoListener() {
			@Override
			public void onloaded(PolyvVideoVO polyvVideoVo) {
				if (polyvVideoVo == null) {
					Toast.makeText(context, "获取下载信息失败，请重试", Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					//如果已经存在直接 返回
					if (holderView.getChildAt(holderView.getChildCount()-1) instanceof PolyvPlayer) {
						return;
					}
					//创建播放界面
					PolyvPlayer player = new PolyvPlayer(context);
					player.vid = id;
					player.bitrate = bitrate;
					player.position = position;
					// setPlay runs before the view is attached. The player is then registered as
					// the current IDojkVideo so that stop, getCurrentTime and getState act on it.
					player.setPlay();
					setmIjkVideo(player);

					FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					// Positions and sizes are design units scaled per axis: x and width by xZoom,
					// y and height by yZoom. Missing width or height falls back to the page's
					// design screen size.
					int left = DoUIModuleHelper.getCalcValue(DoJsonHelper.getInt(paras, "x", 0) * xZoom);
					int top = DoUIModuleHelper.getCalcValue(DoJsonHelper.getInt(paras, "y", 0) * yZoom);
					int width = DoUIModuleHelper.getCalcValue(DoJsonHelper.getInt(paras, "width", _scriptEngine.getCurrentPage().getDesignScreenWidth()) * xZoom);
					int height = DoUIModuleHelper.getCalcValue(DoJsonHelper.getInt(paras, "height", _scriptEngine.getCurrentPage().getDesignScreenHeight()) * yZoom);
					p.setMargins(left, top, 0, 0);
					p.width = width;
					p.height = height;
					holderView.addView(player, p);
				} catch (Exception e) {
					// Any failure while building the player or its layout is logged through the
					// container's log engine rather than thrown out of the task callback.
					DoServiceContainer.getLogEngine().writeError("M0017_Polyv showWindow", e);
				}
			}
		});
		loadVideoInfoTask.execute(id);
	}
}
