// Stand-in for UMeng one-tap phone sign-in (not served by any registry). There is no carrier here, so no phone
// number can be verified. Answers go to the one listener (getInstance's, replaced by setAuthListener) as JSON
// {code, msg}:
// - checkEnvAvailable: no secret -> failed CODE_NO_SECRET; SIM not ready (TelephonyManager) -> failed CODE_NO_SIM;
//   otherwise success CODE_ENV_OK (what can be checked on the device).
// - getLoginToken shows the sign-in page (a full-screen dialog: the registered layout and its delegate, the added
//   views, a sign-in button) and answers success CODE_PAGE_SHOWN; the button asks the carrier: failed CODE_NO_CARRIER.
package com.umeng.umverify;

import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterViewConfig;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class UMVerifyHelper {
    public static final String CODE_ENV_OK = "600024", CODE_PAGE_SHOWN = "600001", CODE_NO_SIM = "600007",
            CODE_NO_CARRIER = "600011", CODE_NO_SECRET = "600017";
    private static UMVerifyHelper instance;
    private Context context;
    private UMTokenResultListener listener;
    private String secret;
    private UMAuthUIConfig uiConfig;
    private UMAuthRegisterXmlConfig xmlConfig;
    private final Map<String, UMAuthRegisterViewConfig> viewConfigs = new LinkedHashMap<>();
    private Dialog page;

    public static UMVerifyHelper getInstance(Context c, UMTokenResultListener l) {
        if (instance == null) instance = new UMVerifyHelper();
        instance.context = c;
        instance.listener = l;
        return instance;
    }

    public void setAuthSDKInfo(String s) { secret = s; }
    public void setAuthListener(UMTokenResultListener l) { listener = l; }
    public void setAuthUIConfig(UMAuthUIConfig c) { uiConfig = c; }
    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig c) { xmlConfig = c; }
    public void removeAuthRegisterXmlConfig() { xmlConfig = null; }
    public void addAuthRegistViewConfig(String id, UMAuthRegisterViewConfig c) { viewConfigs.put(id, c); }
    public void removeAuthRegisterViewConfig() { viewConfigs.clear(); }

    /**
     * The type argument is ignored here; UMeng's SDK takes it as the service type, sign-in or
     * number verification.
     */
    public void checkEnvAvailable(int type) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (secret == null || secret.isEmpty()) answer(false, CODE_NO_SECRET, "未设置密钥");
        else if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) answer(false, CODE_NO_SIM, "未检测到SIM卡");
        else answer(true, CODE_ENV_OK, "终端支持认证");
    }

    /**
     * The timeout is ignored here, while UMeng's SDK uses it to limit how long getting the token
     * may take.
     */
    public void getLoginToken(Context c, int timeout) {
        quitLoginPage();
        RelativeLayout root = new RelativeLayout(c);
        if (xmlConfig != null) {
            View v = LayoutInflater.from(c).inflate(xmlConfig.layoutId, root, false);
            root.addView(v);
            xmlConfig.delegate.setRootView(v);
            xmlConfig.delegate.onViewCreated(v);
        }
        for (UMAuthRegisterViewConfig vc : viewConfigs.values()) {
            if (vc.view.getParent() != null) ((ViewGroup) vc.view.getParent()).removeView(vc.view);
            root.addView(vc.view);
            vc.view.setOnClickListener(x -> vc.customInterface.onClick(c));
        }
        Button login = new Button(c);
        login.setText(uiConfig != null && uiConfig.logBtnText != null ? uiConfig.logBtnText : "一键登录");
        login.setOnClickListener(x -> answer(false, CODE_NO_CARRIER, "无法从运营商取得本机号码"));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(login, lp);
        page = new Dialog(c, android.R.style.Theme_NoTitleBar_Fullscreen);
        page.setContentView(root);
        page.show();
        answer(true, CODE_PAGE_SHOWN, "唤起授权页成功");
    }

    public void quitLoginPage() {
        if (page != null) page.dismiss();
        page = null;
    }

    private void answer(boolean ok, String code, String msg) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        String ret = new JSONObject(m).toString();
        if (ok) listener.onTokenSuccess(ret);
        else listener.onTokenFailed(ret);
    }
}
