/*
 * Hosts and starts a downloaded app package: onCreate sets up the runtime, restores saved options
 * and the server entry, and builds a launch payload from the starting intent. The update button
 * path runs checkPermission, then update, which downloads a package from the chosen server.
 * tryLoadAppFile then unpacks it into the source root and remembers the server entry. The run
 * button path, initApp, loads the unpacked project and fires "launch" with that payload. The
 * static server host and port, the three option toggles and the path fields are shared state read
 * across these steps.
 */
package com.gartevia;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.gartevia.util.DownloadUtils;
import com.gartevia.util.JsonParse;
import com.gartevia.util.MessageBox;
import com.gartevia.util.MyUtils;
import com.garmelix.R;

import core.DoServiceContainer;
import core.helper.DoAnimHelper;
import core.helper.DoIOHelper;
import core.helper.DoResourcesHelper;
import core.interfaces.DoIApp;
import core.interfaces.DoIApplication;
import core.interfaces.DoIGlobal;

import cyrenor.module.do_App.implement.do_App_Model;
import cyrenor.module.do_Global.implement.do_Global_Model;

import frame.DoBaseActivity;
import frame.DoPageViewFactory;
import frame.framework.DoLogEngine;
import frame.helper.DoRuntimeHelper;
import frame.helper.HttpClientUtils;
import frame.object.DoDataFS;
import frame.object.DoInitDataFS;
import frame.object.DoSourceFS;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

/**
 * 程序入口类
 */
public class Main2Activity extends Activity {

	/**
	 * Preference file holding the three option flags and "lastServiceIP"; every write uses
	 * commit(), so the value is on disk before the handler returns.
	 */
	private SharedPreferences sp;
	private String dataRootPath;
	/**
	 * Assigned only inside update's download step and read by tryLoadAppFile, so unpacking depends
	 * on a download having been started first.
	 */
	private String appdataFilePath;
	private String initDataRootPath;
	private String sourceRootPath;
	/**
	 * Static host and port, rewritten by onCreate and onActivityResult from "host:port" text and
	 * read when building the update, crash-log and designer URLs.
	 */
	public static String appServerIP = "192.168.1.100";
	public static String appServerPort = "9399";
	public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

	/**
	 * Toggles mirrored into preferences: log sets debug mode and allows crash-log upload, clear
	 * wipes earlier data after a download, landscape drives orientation and the size swap in
	 * onPause.
	 */
	private CheckTextView cb_log, cb_clear, cb_landscape;
	private TextView tv_ver;
	private EditText et_ip;
	private MyReceiver receiver;
	private String title = "消息";

	/**
	 * 检查更新的权限申明
	 */
	private static final int REQUEST_STORAGE_PERMISSION = 1;

	/**
	 * Launch payload of the form {"type": ..., "data": ...}, built once in onCreate and passed to
	 * the global "launch" event in initApp.
	 */
	private JSONObject resultData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A second instance started over an existing task closes at once; the early return also
		// skips receiver registration, which is why onDestroy checks for null.
		if (!this.isTaskRoot()) {
			finish();
			return;
		}

		// Any failure in view or runtime setup is only logged, and the rest of onCreate still
		// runs.
		try {
			// Creates the directories and registers the global model and page view factory before
			// any view lookups.
			initFramework();
			setContentView(DoResourcesHelper.getIdentifier("appworker_activity_main", "layout", null));
			sp = this.getSharedPreferences("doDebugger_preferences", MODE_PRIVATE);

			tv_ver = (TextView) this
					.findViewById(DoResourcesHelper.getIdentifier("tv_ver", "id", null));
			String ipAddr = getIpAddr();
			// MyReceiver rebuilds the same text whenever connectivity changes.
			tv_ver.setText("本机IP地址: " + ipAddr + "  当前版本：" + getApplicationPackageInfo().versionName);
			cb_log = (CheckTextView) this
					.findViewById(DoResourcesHelper.getIdentifier("cb_log", "id", null));
			// With no stored value, debug logging starts on, while clear and landscape start off.
			cb_log.setChecked(sp.getBoolean("isDebugFlag", true));
			cb_log.setOnCheckedChangeListener(new CheckTextView.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(TextView v, boolean isChecked) {
					sp.edit().putBoolean("isDebugFlag", isChecked).commit();
				}
			});

			cb_landscape = (CheckTextView) this
					.findViewById(DoResourcesHelper.getIdentifier("cb_landscape", "id", null));
			cb_landscape.setChecked(sp.getBoolean("landscapeFlag", false));
			cb_landscape.setOnCheckedChangeListener(new CheckTextView.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(TextView v, boolean isChecked) {
					sp.edit().putBoolean("landscapeFlag", isChecked).commit();
				}
			});

			cb_clear = (CheckTextView) this
					.findViewById(DoResourcesHelper.getIdentifier("cb_clear", "id", null));
			cb_clear.setChecked(sp.getBoolean("isClearFlag", false));
			cb_clear.setOnCheckedChangeListener(new CheckTextView.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(TextView v, boolean isChecked) {
					sp.edit().putBoolean("isClearFlag", isChecked).commit();
				}
			});

			et_ip = (EditText) this.findViewById(DoResourcesHelper.getIdentifier("et_ip", "id", null));
			et_ip.setHint(Html.fromHtml("<font color = #CACBC8>请输入IP地址:端口号</font>"));
			// Typing is blocked; the entry changes only through the result from IPListActivity.
			et_ip.setInputType(InputType.TYPE_NULL);//点击输入框设置为不可输入
			et_ip.setText(sp.getString("lastServiceIP", appServerIP));//设置上次输入的ip地址
			// The host is first set to the whole entry, then split on ":". For "h:8080" the host
			// becomes "h" and the port "8080". With no colon, the port keeps its default. "a:b:c"
			// gives three parts, so the host keeps the whole text.
			appServerIP = et_ip.getText().toString();
			if (appServerIP.indexOf(":") != -1){
				String[] appServerIPs = appServerIP.split(":");
				if (appServerIPs != null && appServerIPs.length == 2){
					appServerIP = appServerIPs[0];
					appServerPort = appServerIPs[1];
				}
			}

			// Request code 1000 must match the check in onActivityResult.
			et_ip.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int enterAnim = DoResourcesHelper.getIdentifier("do_open", "anim", null);
					Intent it = new Intent(Main2Activity.this ,IPListActivity.class);
					it.putExtra("ip",et_ip.getText().toString());
					startActivityForResult(it,1000);
					overridePendingTransition(enterAnim,0);
				}
			});
		} catch (Exception e) {
			DoServiceContainer.getLogEngine().writeError("onCreate \t", e);
		}

		//注册网络监听
		IntentFilter filter = new IntentFilter();
		filter.addAction(CONNECTIVITY_CHANGE_ACTION);
		filter.setPriority(Integer.MAX_VALUE);
		receiver = new MyReceiver();
		registerReceiver(receiver, filter);

		// Payload precedence: a "pushData" extra first, then "locaLNotificationData", then the
		// generic extras together with the URI query.
		resultData = new JSONObject();
		String pushData = getIntent().getStringExtra("pushData");
		String localNfData = getIntent().getStringExtra("locaLNotificationData");
		try {
			if (pushData!=null){
				resultData.put("type","notification");
				resultData.put("data",pushData);
			}else if(localNfData!=null){
				resultData.put("type","locaLNotification");
				resultData.put("data",localNfData);
			}
			else {
				JSONObject resultJson = new JSONObject();
				Bundle bundle = getIntent().getExtras();
				if (null != bundle) {
					// A "__TYPE" extra becomes the payload type and is removed, so it is not
					// copied into data.
					if (bundle.containsKey("__TYPE")) {
						resultData.put("type",bundle.getString("__TYPE"));
						bundle.remove("__TYPE");
					}else{
						// 默认的类型为other
						resultData.put("type", "other");
					}
					// All remaining extras are copied unchanged into the data object.
					Set<String> _keySet = bundle.keySet();
					for (String _item : _keySet) {
						resultJson.put(_item, bundle.get(_item));
					}
				}
				Uri uri = getIntent().getData();
				// A data URI forces the type to "other", overriding any "__TYPE" value.
				if (null!=uri){
					// 默认的类型为other
					resultData.put("type", "other");
					String _params =uri.toString();

					// Only the text after the first "?" is used. Each "&" item is split on "=":
					// "k=v" maps k to v, a bare "k" is put with a null value, and "k=v=w" is
					// skipped.
					String[] parmsArray = _params.split("\\?");
					// A URI without a query returns from onCreate before "data" is put, so the
					// payload then holds only "type".
					if (null==parmsArray||parmsArray.length<2)
						return;
					String[] paramItemsArray = parmsArray[1].split("&");
					if (null==paramItemsArray)
						return;

					for (String _item : paramItemsArray) {
						String[] _array = _item.split("=");
						String _key=null;
						String _value = null;
						if (null!=_array){
							if(_array.length==1){
								_key = _array[0];
							}else if (_array.length==2){
								_key = _array[0];
								_value = _array[1];
							}
						}
						if (null!=_key)
							resultJson.put(_key, _value);
					}
				}
				resultData.put("data", resultJson);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Button handler. On Android 6.0 and later without storage write permission, update waits for
	 * onRequestPermissionsResult; otherwise it runs at once.
	 */
	public void checkPermission(View view) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale_write_storage), REQUEST_STORAGE_PERMISSION);
			} else {
				update();
			}
		} else {
			update();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		// Only the first result is checked, so the READ_PHONE_STATE result that requestPermission
		// can add is ignored. A denial does nothing.
		if (requestCode == REQUEST_STORAGE_PERMISSION) {
			//判断是否已授予权限
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				update();
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onDestroy() {
		//注销监听
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both codes must be 1000, the value IPListActivity's request used.
		if (resultCode==1000 && requestCode == 1000){
			String ipStr = data.getStringExtra("ip");
			if (ipStr !=null && ipStr.length() > 0){
				et_ip.setText(ipStr);
				et_ip.setSelection(ipStr.length());
				// Unlike onCreate, an entry without a colon resets the port to its default rather
				// than keeping the previous port.
				if (ipStr.indexOf(":") != -1){
					String[] appServerIPs = ipStr.split(":");
					if (appServerIPs != null && appServerIPs.length == 2){
						appServerIP = appServerIPs[0];
						appServerPort = appServerIPs[1];
					}
				}else{
					appServerIP = ipStr;
					appServerPort = "9399";
				}
			}
		}
	}

	/**
	 * 初始化运行时框架
	 *
	 * @throws Exception
	 */
	private void initFramework() throws Exception {

		// Source and init-data roots are the same "deviceone" folder under the source root, while
		// data lives under the data root; both are created if missing.
		sourceRootPath = DoRuntimeHelper.getSourceRootPath(this) + "/deviceone";
		initDataRootPath = DoRuntimeHelper.getSourceRootPath(this) + "/deviceone";
		dataRootPath = DoRuntimeHelper.getDataRootPath(this) + "/deviceone";
		if (!DoIOHelper.existDirectory(sourceRootPath))
			DoIOHelper.createDirectory(sourceRootPath);
		if (!DoIOHelper.existDirectory(dataRootPath))
			DoIOHelper.createDirectory(dataRootPath);

		// The global model is registered before DoServiceDebug.init, and initApp and the update
		// path later read it back through DoServiceContainer.
		DoIGlobal _global = new do_Global_Model();
		DoServiceContainer.setGlobal(_global);

		DoServiceDebug.init(sourceRootPath, sourceRootPath, initDataRootPath, dataRootPath, false);

		// 设置全局上下文对象为当前activity
		DoPageViewFactory pageViewFactory = (DoPageViewFactory) DoServiceContainer
				.getPageViewFactory();
		// getLogText later reads the application context back from this factory.
		pageViewFactory.setRootActivity(this);
		pageViewFactory.setApplicationContext(getApplication());
	}

	/**
	 * 检查更新
	 */
	private void update() {
		// doInBackground does nothing, so the download itself is started from onPostExecute on the
		// UI thread after the loading dialog closes.
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				MessageBox.showLoadDataDialog(Main2Activity.this, "正在更新...");
			}

			@Override
			protected void onPostExecute(Void result) {
				MessageBox.closeLoadDataDialog();
				DownloadUtils downloadUtils = new DownloadUtils();

				String baseUrl = "http://" + appServerIP + ":" + appServerPort + "/";
				String path = "get_current_app";
				String url = baseUrl + path;
				appdataFilePath = DoRuntimeHelper.getDataRootPath(Main2Activity.this) + "/build.do";
				downloadUtils.downLoad(Main2Activity.this, appdataFilePath, url, null);
				downloadUtils.setOnDownloadListener(new DownloadUtils.OnDownloadListener() {
					@Override
					public void success() {
						// On success the source root is emptied before unpacking, so files from a
						// previous package do not remain.
						try {
							//先删除原先的部件或插件包
							if (DoIOHelper.existDirectory(sourceRootPath)) {
								DoIOHelper.deleteDirectory(sourceRootPath);//删除目录及目录下的所有文件
								DoIOHelper.createDirectory(sourceRootPath);
							}

							// With clear checked, the "deviceone" preferences, the global memory
							// image and the whole data root are wiped as well.
							if (cb_clear.isChecked()) {
								//清理上一次的环境
								SharedPreferences _sp = getSharedPreferences("deviceone", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = _sp.edit();
								editor.clear();
								editor.commit();
								// 缓存
								DoIGlobal _global = DoServiceContainer.getGlobal();
								// 清空内存镜像
								_global.clearMemory();
								// 相关目录
								if (DoIOHelper.existDirectory(dataRootPath)) {
									DoIOHelper.deleteDirectory(dataRootPath);
									DoIOHelper.createDirectory(dataRootPath);
								}
							}

							// Unpacks from appdataFilePath, set just above.
							tryLoadAppFile();
						} catch (IOException e) {
							DoServiceContainer.getLogEngine().writeError("连接服务错误，请检查配置或网络！ \t", e);
							MessageBox.Show(Main2Activity.this, title, "连接服务错误，请检查配置或网络！");
						}
					}

					@Override
					public void failure() {
						MessageBox.Show(Main2Activity.this, title, "连接服务错误，请检查配置或网络！");
					}
				});
			}

			@Override
			protected Void doInBackground(Void... voids) {
				return null;
			}
		};

		task.execute();

	}

	/**
	 * 初始化app
	 */
	public void run(View view) {
		initApp();
	}

	private void initApp() {
		try {
			//主动去掉软键盘
			View view = getWindow().getDecorView();
			hideSystemKeyBoard(view);

			// The Test1 to Test16 activity classes are handed to the page view factory as its
			// unused activity list.
			LinkedList<Class<? extends Activity>> unUseActivitys = new LinkedList<Class<? extends Activity>>();
			unUseActivitys.add(frame.activity.Test1Activity.class);
			unUseActivitys.add(frame.activity.Test2Activity.class);
			unUseActivitys.add(frame.activity.Test3Activity.class);
			unUseActivitys.add(frame.activity.Test4Activity.class);
			unUseActivitys.add(frame.activity.Test5Activity.class);
			unUseActivitys.add(frame.activity.Test6Activity.class);
			unUseActivitys.add(frame.activity.Test7Activity.class);
			unUseActivitys.add(frame.activity.Test8Activity.class);
			unUseActivitys.add(frame.activity.Test9Activity.class);
			unUseActivitys.add(frame.activity.Test10Activity.class);
			unUseActivitys.add(frame.activity.Test11Activity.class);
			unUseActivitys.add(frame.activity.Test12Activity.class);
			unUseActivitys.add(frame.activity.Test13Activity.class);
			unUseActivitys.add(frame.activity.Test14Activity.class);
			unUseActivitys.add(frame.activity.Test15Activity.class);
			unUseActivitys.add(frame.activity.Test16Activity.class);

			// Debug mode and designer host and port are copied at this moment; later changes to
			// the toggle or entry take effect only on the next run.
			DoLogEngine _logEngine = (DoLogEngine) DoServiceContainer.getLogEngine();
			_logEngine.setDebugModel(cb_log.isChecked());
			_logEngine.setDesignerIpAndPort(appServerIP, appServerPort);

			//动画效果初始化
			DoAnimHelper.initAnimationGroup(Main2Activity.this);

			//获取DoPageViewFactory
			DoPageViewFactory pvf = (DoPageViewFactory) DoServiceContainer
					.getPageViewFactory();
			pvf.setUnUseActivitys(unUseActivitys);

			DoBaseActivity.setLandscape(cb_landscape.isChecked());

			// Order matters. Apps are cleared, then app.doproj is loaded from the source root,
			// then the main app model and its data, source and init-data file systems are built
			// from the main app id.
			DoIGlobal _global = DoServiceContainer.getGlobal();
			//先清理所有app
			_global.clearAllApps();
			//加载应用配置
			_global.loadConfig(sourceRootPath + "/app.doproj");
			DoIApp _app = new do_App_Model(_global.getMainAppID());
			DoServiceContainer.setApp(_app);
			DoServiceContainer.setDataFS(new DoDataFS(DoServiceContainer.getApp()));
			DoServiceContainer.setSourceFS(new DoSourceFS(DoServiceContainer.getApp()));
			DoServiceContainer.setInitDataFS(new DoInitDataFS(DoServiceContainer.getApp()));
			DoIApp app = _global.getAppByID(_global.getMainAppID());
			// A missing main app is thrown here and caught below, where it is only logged, so no
			// events fire.
			if (null == app) {
				throw new Exception("初始化主应用失败");
			}
			// 设置异常日志文件
			Application application = getApplication();
			// An existing crash log under the main app's data root is uploaded only when logging
			// is checked. The path is then registered with the application either way.
			if (application instanceof DoIApplication) {
				String _crashFile = app.getDataFS().getRootPath() + "/log/crashLog.txt";
				if (DoIOHelper.existFile(_crashFile)) {
					if (cb_log.isChecked()) submitCrashLog(_crashFile);
				}
				((DoIApplication) application).setCrashLogFile(_crashFile);
			}
			// "launch" goes to the global model with the payload, then "loaded" goes to the main
			// app without data.
			_global.fireEvent("launch",resultData);
			DoServiceContainer.getApp().fireEvent("loaded",null);
		} catch (Exception e) {
			DoServiceContainer.getLogEngine().writeError("initApp \t", e);
		}
	}
	/**
	 * Wraps the log text in one JSON record with fixed level "error", tag "Error", os "Android"
	 * and id "a". The timestamp has millisecond precision in US locale.
	 */
	private String getLogText(String logs) throws Exception {
		JSONObject json = new JSONObject();

		Context _activity =DoServiceContainer.getPageViewFactory().getAppContext();
		TelephonyManager telManager = (TelephonyManager) _activity.getSystemService(Context.TELEPHONY_SERVICE);
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS",Locale.US);
		Date date = new Date(System.currentTimeMillis());
		json.put("level","error");
		json.put("time",sdf.format(date));
		json.put("os","Android");
		json.put("id","a");
		json.put("tag","Error");
		json.put("text",logs);
	return json.toString();
	}

	/**
	 * Reads the file and posts it on a new thread to "/send_log". The file is deleted only in
	 * onSuccess, so after an error it stays for the next launch.
	 */
	private void submitCrashLog(final String _logPath) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String logs = DoIOHelper.readUTF8File(_logPath);
					String baseUrl = "http://" + appServerIP + ":" + appServerPort + "/";
					String path = "send_log";
					String url = baseUrl + path;
					HttpClientUtils.getInstance().post(url, getLogText(logs), new HttpClientUtils.OnRequestCallBack() {
						@Override
						public void onSuccess(String result) {
							DoIOHelper.deleteFile(_logPath);
						}

						@Override
						public void onError(String result) {

						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}


	/**
	 * Unpacks build.do into the source root off the UI thread; the dialog shown here is closed in
	 * onPostExecute on both outcomes.
	 */
	private void tryLoadAppFile() throws IOException {

		AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected void onPreExecute() {
				MessageBox.showLoadDataDialog(Main2Activity.this, "正在解压...");
			}

			@Override
			protected Boolean doInBackground(Void... voids) {
				try {
					DoRuntimeHelper.tryLoadApp(appdataFilePath, sourceRootPath);
				} catch (Exception e) {
					DoServiceContainer.getLogEngine().writeError("打开app异常！ \t", e);
					MessageBox.Show(Main2Activity.this, title, "打开app异常！");
					return false;
				}
				return true;
			}

			@Override
			protected void onPostExecute(Boolean loaded) {
				// On failure only the dialog is closed; the entry is not saved.
				if (!loaded) {
					MessageBox.closeLoadDataDialog();
					return;
				}
				// The server entry is remembered only after a successful unpack, in
				// "lastServiceIP" for the next onCreate and through MyUtils.saveData.
				String ip = et_ip.getText().toString();
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("lastServiceIP",ip);
				editor.commit();
				MyUtils.saveData(getApplicationContext(), ip);
				MessageBox.closeLoadDataDialog();
				Toast.makeText(Main2Activity.this, "更新完成！", Toast.LENGTH_SHORT).show();
			}
		};

		task.execute();

	}

	public void compareComponentVersion(){
		try {
			// Parses app-dependency-modules.json from the data root's "data" folder; JsonParse
			// keeps its results in static maps.
			JsonParse.getInstance().parse(this, dataRootPath + "/data/app-dependency-modules.json");
			JsonParse.noSameVersionMap.size();
			JsonParse.sameVersionMap.size();
			JsonParse.totalVersionMap.size();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 网络切换监听
	 */
	private class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			// Refreshes the local IP shown on screen; a failure here is only printed.
			if (TextUtils.equals(intent.getAction(), CONNECTIVITY_CHANGE_ACTION)){
				try {
					tv_ver.setText("本机IP地址: " + getIpAddr() + "  当前版本：" + getApplicationPackageInfo().versionName);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private PackageInfo getApplicationPackageInfo() throws PackageManager.NameNotFoundException {

		return getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);

	}

	/**
	 * Returns the first non-loopback IPv4 address in interface enumeration order, or "unknow" when
	 * none exists or a SocketException occurs.
	 */
	private String getIpAddr() throws PackageManager.NameNotFoundException {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements(); ) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return "unknow";
	}

	/**
	 * Records the visible window size in the global model. In landscape the sides swap, adjusted
	 * by the bar height: a 1080x1920 frame with a 60 bar stores width 1980 and height 1020.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		try {
			Rect rect = new Rect();
			View decorView = getWindow().getDecorView();
			//取得窗口可见区域
			decorView.getWindowVisibleDisplayFrame(rect);
			if (cb_landscape.isChecked()) {
				int barHeight = DoServiceContainer.getBarHeight(this);
				DoServiceContainer.getGlobal().setScreenWidth(rect.height()+barHeight);
				DoServiceContainer.getGlobal().setScreenHeight(rect.width()-barHeight);
			} else {
				DoServiceContainer.getGlobal().setScreenWidth(rect.width());
				DoServiceContainer.getGlobal().setScreenHeight(rect.height());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 隐藏系统键盘
	 */
	public void hideSystemKeyBoard(View v){
		// Uses the given view's window token; initApp passes the decor view.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(),0);
	}

	/**
	 * The rationale dialog path requests only the given permission, and Cancel does nothing. The
	 * direct path also asks for READ_PHONE_STATE under the same request code.
	 */
	protected void requestPermission(final String permission, String rationale, final int requestCode) {
		if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
			new AlertDialog.Builder(this).setTitle(R.string.mis_permission_dialog_title).setMessage(rationale).setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ActivityCompat.requestPermissions(Main2Activity.this, new String[]{permission}, requestCode);
				}
			}).setNegativeButton(R.string.mis_permission_dialog_cancel, null).create().show();
		} else {
			ActivityCompat.requestPermissions(this, new String[]{permission,Manifest.permission.READ_PHONE_STATE}, requestCode);
		}
	}

}
