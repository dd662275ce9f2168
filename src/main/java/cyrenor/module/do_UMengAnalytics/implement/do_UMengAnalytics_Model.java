/*
 * Bridges a script page's calls to the analytics SDK and to one-tap phone-number login.
 * invokeSyncMethod dispatches by method name to handlers that read parameters with DoJsonHelper
 * and call MobclickAgent or UMConfigure, with keys and secrets read from manifest meta-data.
 * quickLogin stores the hide and from values in fields, builds a check listener once and starts an
 * environment check. A matching check result runs configLoginTokenPort and then getLoginToken,
 * which installs the auth UI, a loading dialog and a fresh token listener. Login outcomes go back
 * to script through fireEvent as "UMStatus" events carrying status, token, code and the stored
 * from value.
 */
package cyrenor.module.do_UMengAnalytics.implement;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMCustomInterface;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;
import com.umeng.umverify.view.UMAuthRegisterViewConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import core.DoServiceContainer;
import core.helper.DoJsonHelper;
import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;
import core.object.DoSingletonModule;

import cyrenor.module.do_UMengAnalytics.auth.AppUtils;
import cyrenor.module.do_UMengAnalytics.auth.AuthPageConfig;
import cyrenor.module.do_UMengAnalytics.auth.BaseUIConfig;
import cyrenor.module.do_UMengAnalytics.auth.OnOpListener;
import cyrenor.module.do_UMengAnalytics.define.do_UMengAnalytics_IMethod;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义扩展SM组件Model实现，继承DoSingletonModule抽象类，并实现do_UMengAnalytics_IMethod接口方法；
 *
 */
public class do_UMengAnalytics_Model extends DoSingletonModule implements do_UMengAnalytics_IMethod {
    /**
     * Set by each quickLogin call and copied as UMFrom into every fireEvent payload; it stays
     * empty until quickLogin has run once.
     */
    private String from = "";
    /** The latest quickLogin call's hide value, read by the check listener built on the first call. */
    private boolean needHide = false;
    public do_UMengAnalytics_Model() throws Exception {
        super();
    }

    /**
     * 同步方法，JS脚本调用该组件对象方法时会被调用，可以根据 _methodName 调用相应的接口实现方法；
     * 
     * @_methodName 方法名称
     * @_dictParas 参数（K,V），获取参数值使用API提供DoJsonHelper类；
     * @_scriptEngine 当前Page JS上下文环境对象
     * @_invokeResult 用于返回方法结果对象
     */
    @Override
    public boolean invokeSyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        // The literal comes first in each equals, so a null method name matches nothing and
        // reaches the superclass instead of throwing. A matched name returns true to mark the call
        // as handled; none of these handlers put a value into the result object.
        if ("init".equals(_methodName)) {
            this.init(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        if ("beginPageLog".equals(_methodName)) {
            this.beginPageLog(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        if ("endPageLog".equals(_methodName)) {
            this.endPageLog(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        if ("eventLog".equals(_methodName)) {
            this.eventLog(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        if ("eventValueLog".equals(_methodName)) {
            this.eventValueLog(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        if ("readConfig".equals(_methodName)) {
            this.readConfig(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        if ("setEncryptLog".equals(_methodName)) {
            this.setEncryptLog(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        if ("setBackgroundTask".equals(_methodName)) {
            this.setBackgroundTask(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        if ("setCrashReportEnabled".equals(_methodName)) {
            this.setCrashReportEnabled(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        if ("quickLogin".equals(_methodName)) {
            this.quickLogin(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        // For any name not matched above, the superclass decides whether the call is handled, and
        // its return value is passed straight back.
        return super.invokeSyncMethod(_methodName, _dictParas, _scriptEngine, _invokeResult);
    }

    /**
     * 异步方法（通常都处理些耗时操作，避免UI线程阻塞），JS脚本调用该组件对象方法时会被调用，可以根据_methodName调用相应的接口实现方法；
     * 
     * @_methodName 方法名称
     * @_dictParas 参数（K,V），获取参数值使用API提供DoJsonHelper类；
     * @_scriptEngine 当前page JS上下文环境
     * @_callbackFuncName 回调函数名 #如何执行异步方法回调？可以通过如下方法：
     *                    _scriptEngine.callback(_callbackFuncName, _invokeResult);
     *                    参数解释：@_callbackFuncName回调函数名，@_invokeResult传递回调函数参数对象；
     */
    @Override
    public boolean invokeAsyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
        // Every async call goes to the superclass; none is handled in this class.
        return super.invokeAsyncMethod(_methodName, _dictParas, _scriptEngine, _callbackFuncName);
    }

    @Override
    public void init(JSONObject _dictParas, final DoIScriptEngine _scriptEngine, final DoInvokeResult _invokeResult) throws Exception {
        // Channel and app key come from manifest meta-data; getMetaValue gives null for an absent
        // key, and that null is handed to the SDK unchanged.
        Activity curActivity = (Activity) DoServiceContainer.getPageViewFactory().getAppContext();
        String channel = getMetaValue(curActivity, "UMENG_CHANNEL");
        String appKey = getMetaValue(curActivity, "UMENG_APPKEY");
        // preInit runs before init with the same key and channel, and SDK logging is switched on
        // unconditionally before init.
        UMConfigure.preInit(DoServiceContainer.getPageViewFactory().getAppContext(), appKey, channel);
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(DoServiceContainer.getPageViewFactory().getAppContext(), appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        //页面采集模式设置为自动采集
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        MobclickAgent.setScenarioType(DoServiceContainer.getPageViewFactory().getAppContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    public void beginPageLog(JSONObject _dictParas, final DoIScriptEngine _scriptEngine, final DoInvokeResult _invokeResult) throws Exception {
        // The page name given here should match the one later passed to endPageLog so the SDK can
        // pair start and end; a missing pageName becomes "". onResume is sent on every call
        // regardless of page kind.
        MobclickAgent.onPageStart(DoJsonHelper.getString(_dictParas, "pageName", ""));
        MobclickAgent.onResume(DoServiceContainer.getPageViewFactory().getAppContext());//无论是什么样的页面，都要添加生命周期统计
    }

    @Override
    public void endPageLog(JSONObject _dictParas, final DoIScriptEngine _scriptEngine, final DoInvokeResult _invokeResult) throws Exception {
        // Mirror of beginPageLog: onPageEnd with the same name, then onPause for lifecycle
        // counting.
        MobclickAgent.onPageEnd(DoJsonHelper.getString(_dictParas, "pageName", ""));
        MobclickAgent.onPause(DoServiceContainer.getPageViewFactory().getAppContext());//无论是什么样的页面，都要添加生命周期统计
    }

    @Override
    public void eventLog(JSONObject _dictParas, final DoIScriptEngine _scriptEngine, final DoInvokeResult _invokeResult) throws Exception {
        // A missing id becomes "". Values in data are turned into text and empty keys are dropped,
        // so data {"a":1,"":"x"} yields one attribute under key "a".
        String eventId = DoJsonHelper.getString(_dictParas, "id", "");
        JSONObject mapData = DoJsonHelper.getJSONObject(_dictParas, "data");
        HashMap<String, String> maps = new HashMap<String, String>();
        Map<String, Object> map = getAllKeyValues(mapData);
        if (map != null) {
            for (String key : map.keySet()) {
                if (key != null && key.length() > 0) {
                    maps.put(key, DoJsonHelper.getText(map.get(key), ""));
                }
            }
        }
        // With no usable attributes the id-only overload is used, so an absent data object, an
        // empty one and one holding only empty keys all log a plain event.
        if (maps.size() > 0)
            MobclickAgent.onEvent(DoServiceContainer.getPageViewFactory().getAppContext(), eventId, maps);
        else
            MobclickAgent.onEvent(DoServiceContainer.getPageViewFactory().getAppContext(), eventId);
    }

    @Override
    public void eventValueLog(JSONObject _dictParas, final DoIScriptEngine _scriptEngine, final DoInvokeResult _invokeResult) throws Exception {
        String eventId = DoJsonHelper.getString(_dictParas, "id", "");
        JSONObject mapData = DoJsonHelper.getJSONObject(_dictParas, "data");
        // counter defaults to 0 when absent. Unlike eventLog, the attribute map is always passed,
        // even when it is empty.
        int counter = DoJsonHelper.getInt(_dictParas, "counter", 0);
        HashMap<String, String> maps = new HashMap<String, String>();
        Map<String, Object> map = getAllKeyValues(mapData);
        if (map != null) {
            for (String key : map.keySet()) {
                if (key != null && key.length() > 0) {
                    maps.put(key, DoJsonHelper.getText(map.get(key), ""));
                }
            }
        }
        MobclickAgent.onEventValue(DoServiceContainer.getPageViewFactory().getAppContext(), eventId, maps, counter);
    }

    // 将json对象转换成map对象
    public static Map<String, Object> getAllKeyValues(JSONObject json) throws JSONException {
        // A null object gives null, which the callers treat as no attributes. Keys come from
        // json.keys(), so each get finds its key; values are kept as the raw objects the JSON
        // holds.
        if (json == null) return null;
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<?> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next().toString();
            map.put(key, json.get(key));
        }
        return map;
    }

    @Override
    public void readConfig(JSONObject _dictParas, final DoIScriptEngine _scriptEngine, final DoInvokeResult _invokeResult) throws Exception {

    }

    @Override
    public void setEncryptLog(JSONObject _dictParas, final DoIScriptEngine _scriptEngine, final DoInvokeResult _invokeResult) throws Exception {
        // When "value" is absent, encryption is turned on.
        boolean value = DoJsonHelper.getBoolean(_dictParas, "value", true);
        UMConfigure.setEncryptEnabled(value);
    }

    @Override
    public void setBackgroundTask(JSONObject _dictParas, final DoIScriptEngine _scriptEngine, final DoInvokeResult _invokeResult) throws Exception {

    }

    @Override
    public void setCrashReportEnabled(JSONObject _dictParas, final DoIScriptEngine _scriptEngine, final DoInvokeResult _invokeResult) throws Exception {
        boolean value = DoJsonHelper.getBoolean(_dictParas, "value", true);
        // When "value" is absent, uncaught-exception capture is turned on.
        MobclickAgent.setCatchUncaughtExceptions(value);
    }

    @Override
    public void quickLogin(JSONObject _dictParas, final DoIScriptEngine _scriptEngine, final DoInvokeResult _invokeResult) throws Exception {
        // Both fields are overwritten on every call, so the check listener and every later event
        // see the values from the most recent call.
        needHide = DoJsonHelper.getBoolean(_dictParas, "hide", false);
        from = DoJsonHelper.getString(_dictParas, "from", "");

        Activity curActivity = (Activity) DoServiceContainer.getPageViewFactory().getAppContext();
        // The listener is made only on the first call and reused afterwards; that is why it reads
        // the needHide field rather than a captured parameter.
        if (mCheckListener == null)
            mCheckListener = new UMTokenResultListener() {

                @Override
                public void onTokenSuccess(String ret) {
                    Log.d("umverify", ret);
                    try {
                        // Code "600024" sets up the login UI and asks for a token with a timeout
                        // of 5000; any other code fires status "4" with that code, and a parse
                        // error fires "4" with an empty code.
                        UMTokenRet umTokenRet = UMTokenRet.fromJson(ret);
                        //判断接口返回码
                        if ("600024".equals(umTokenRet.getCode())) {
                            configLoginTokenPort();
                            getLoginToken(5000, needHide);
                        } else {
                            fireEvent("4", "", umTokenRet.getCode() + "");
                        }
                    } catch (Exception e) {
                        fireEvent("4", "", "");
                    }
                }

                @Override
                public void onTokenFailed(String ret) {
                    Log.d("umverify", ret);
                    try {
                        // Code "600007" fires status "3"; other codes fire "4" with the code, and
                        // a parse error fires "4" with an empty code.
                        UMTokenRet umTokenRet = UMTokenRet.fromJson(ret);
                        //判断接口返回码
                        if ("600007".equals(umTokenRet.getCode())) {
                            fireEvent("3", "", "");
                        } else {
                            fireEvent("4", "", umTokenRet.getCode() + "");
                        }
                    } catch (Exception e) {
                        fireEvent("4", "", "");
                    }
                }
            };
        //sdk初始化
        mPhoneNumberAuthHelper = UMVerifyHelper.getInstance(curActivity, mCheckListener);
        //设置秘钥信息
        String secret = getMetaValue(curActivity, "UMENG_VERIFY_SECRET");
        // The secret comes from the UMENG_VERIFY_SECRET meta-data entry. checkEnvAvailable reports
        // its result through mCheckListener, which passed into getInstance above.
        mPhoneNumberAuthHelper.setAuthSDKInfo(secret);
        mPhoneNumberAuthHelper.checkEnvAvailable(2);
    }

    /**
     * Called from the check listener just before getLoginToken. It registers the view from
     * initDynamicView under "switch_acc_tv", and a click on that view closes the login page.
     */
    private void configLoginTokenPort() {
        Log.d("quicklogin", "step3");
        mPhoneNumberAuthHelper.addAuthRegistViewConfig("switch_acc_tv", new UMAuthRegisterViewConfig.Builder()
                .setView(initDynamicView())
                .setRootViewId(0)
                .setCustomInterface(new UMCustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        mPhoneNumberAuthHelper.quitLoginPage();
                    }
                }).build());
        // API level 26 (Android 8.0) takes the orientation of the activity behind; every other level
        // locks to sensor-driven portrait.
        int screen = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // The privacy checkbox is hidden and starts unchecked; page-in and page-out animations,
        // the logo resource and the orientation chosen above are set in the same builder.
        mPhoneNumberAuthHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#002E00"))
                .setPrivacyState(false)
                .setCheckboxHidden(true)
                .setStatusBarColor(Color.TRANSPARENT)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setLightColor(true)
                .setNavColor(Color.parseColor("#f40000"))
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setLogoImgPath("mytel_app_launcher")
                .setScreenOrientation(screen)

                .create());
        Log.d("quicklogin", "step4");
    }

    /**
     * The TextView is 50dp tall, as wide as its text, centred horizontally and pushed 450dp from
     * the top; AppUtils.dp2px turns dp into pixels for the current activity. Text is grey at 13sp.
     */
    private View initDynamicView() {
        Activity curActivity = (Activity) DoServiceContainer.getPageViewFactory().getAppContext();
        TextView textView = new TextView(curActivity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppUtils.dp2px(curActivity, 50));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.setMargins(0, AppUtils.dp2px(curActivity, 450), 0, 0);
        textView.setText("-----  自定义view  -----");
        textView.setTextColor(0xff999999);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Replaced on each getLoginToken call and released once the token listener handles a result.
     */
    private AuthPageConfig mUIConfig;
    /**
     * Only the most recently shown dialog is held here, so hideLoadingDialog can dismiss only that
     * one.
     */
    private ProgressDialog mProgressDialog;
    private UMTokenResultListener mTokenResultListener;
    /**
     * Built once on the first quickLogin call and passed to UMVerifyHelper.getInstance on every
     * call.
     */
    private UMTokenResultListener mCheckListener;
    /**
     * Reassigned on each quickLogin call from UMVerifyHelper.getInstance and used by every later
     * login step.
     */
    private UMVerifyHelper mPhoneNumberAuthHelper;

    /**
     * Does nothing before any dialog has been shown; after dismiss the reference is kept, so a
     * second call dismisses the same dialog again.
     */
    public void hideLoadingDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * A new UI config and a new token listener are made on every call. The loading dialog opens
     * before the token request and closes on success or failure.
     */
    public void getLoginToken(int timeout, final boolean needHide) {
        Activity curActivity = (Activity) DoServiceContainer.getPageViewFactory().getAppContext();
        // The UI config's callbacks send status "8" for the other-login action and "6" for back.
        mUIConfig = BaseUIConfig.init(curActivity, mPhoneNumberAuthHelper, new OnOpListener() {
            @Override
            public void onOtherLogin() {
                fireEvent("8", "", "");
            }

            @Override
            public void onBack() {
                fireEvent("6", "", "");
            }
        });
        Log.d("quicklogin", "step5");
        // The dialog is shown before myConfigLogic and the token request, so it is on screen while
        // the auth page is prepared.
        showLoadingDialog("正在唤起授权页");
        mUIConfig.myConfigLogic(needHide);
        Log.d("quicklogin", "step5-1");
        mTokenResultListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                Log.d("umverify", ret);
                Log.d("quicklogin", "step5-1-1:" + ret);
                hideLoadingDialog();
                try {
                    UMTokenRet umTokenRet = UMTokenRet.fromJson(ret);
                    //先判断返回码
                    if ("600000".equals(umTokenRet.getCode())) {
                        String token = umTokenRet.getToken();
                        fireEvent("5", token, "");
                        mPhoneNumberAuthHelper.quitLoginPage();
                        mUIConfig.release();
                    }
                } catch (Exception e) {
                    fireEvent("4", "", "");
                }
            }

            @Override
            public void onTokenFailed(String ret) {
                Log.d("umverify", ret);
                try {
                    UMTokenRet umTokenRet = UMTokenRet.fromJson(ret);
                    //先判断返回码
                    if ("600004".equals(umTokenRet.getCode())) {
                        hideLoadingDialog();
                        fireEvent("1", "", "");
                        mPhoneNumberAuthHelper.quitLoginPage();
                        mUIConfig.release();
                    } else {
                        Log.d("quicklogin", "step5-1-2:" + ret);
                        hideLoadingDialog();
                        fireEvent("2", "", "");
                        mPhoneNumberAuthHelper.quitLoginPage();
                        mUIConfig.release();
                    }
                } catch (Exception e) {
                    fireEvent("4", "", "");
                }
            }
        };
        Log.d("quicklogin", "step6");
        // The listener is attached before getLoginToken so the result of this request reaches the
        // listener made in this call.
        mPhoneNumberAuthHelper.setAuthListener(mTokenResultListener);
        mPhoneNumberAuthHelper.getLoginToken(curActivity, timeout);
        Log.d("quicklogin", "step7");
    }

    public void showLoadingDialog(String tips) {
        Activity curActivity = (Activity) DoServiceContainer.getPageViewFactory().getAppContext();
        // A new dialog is made on every call, replacing the field's earlier reference;
        // setCancelable(true) lets the back key dismiss it.
        mProgressDialog = new ProgressDialog(curActivity);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(tips);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    /**
     * For example, fireEvent("5", token, "") sends
     * {"UMResultStatus":"5","UMResultToken":token,"UMResultCode":"","UMFrom":from}.
     */
    private void fireEvent(String status, String token, String code) {
        DoInvokeResult _invokeResult = new DoInvokeResult(getUniqueKey());
        JSONObject node = new JSONObject();
        try {
            node.put("UMResultStatus", status);
            node.put("UMResultToken", token);
            node.put("UMResultCode", code);
            node.put("UMFrom", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        _invokeResult.setResultNode(node);
        // Every outcome goes out under the one event name "UMStatus"; script tells outcomes apart
        // by UMResultStatus.
        getEventCenter().fireEvent("UMStatus", _invokeResult);
    }

    public String getMetaValue(Context context, String metaKey) {
        Bundle metaData = null;
        String value = null;
        // A null context or key gives null at once, without a package lookup.
        if (context == null || metaKey == null) {
            return value;
        }
        try {
            // Meta-data is read from the application entry, not from an activity entry. An unknown
            // package name is swallowed and gives null, and Bundle.getString also gives null for a
            // missing key or a value that is not a string.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != ai) {
                metaData = ai.metaData;
            }
            if (null != metaData) {
                value = metaData.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return value;
    }
}
