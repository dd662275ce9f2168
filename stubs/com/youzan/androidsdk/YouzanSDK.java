// Stand-in for the Youzan shop SDK's entry point (not served by any registry; its sign-in server cannot be had).
// init keeps the client id, app key and adapter; yzlogin answers at once through its callback with a token built
// from the given values and the client id (same values, same token); userLogout drops it and the web cookies.
package com.youzan.androidsdk;

import android.content.Context;
import android.webkit.CookieManager;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class YouzanSDK {
    private static Context context;
    public static String clientId, appKey; // kept values, readable
    public static YouzanSDKAdapter adapter;
    public static boolean debug;
    public static YouzanToken token;

    public static void init(Context c, String id, String key, YouzanSDKAdapter a) {
        context = c;
        clientId = id;
        appKey = key;
        adapter = a;
    }

    public static boolean isReady() { return context != null; }
    public static void isDebug(boolean d) { debug = d; }

    public static void yzlogin(String userId, String avatar, String extra, String nickName, String gender, YzLoginCallback callback) {
        if (!isReady()) {
            callback.onFail("YouzanSDK is not initialised");
            return;
        }
        if (userId == null || userId.isEmpty()) {
            callback.onFail("userId is empty");
            return;
        }
        String openId = uuid(clientId + "/" + userId);
        token = new YouzanToken(openId, uuid(appKey + "/" + openId + "/" + avatar + "/" + extra + "/" + nickName + "/" + gender));
        callback.onSuccess(token);
    }

    public static void userLogout(Context c) {
        token = null;
        CookieManager.getInstance().removeAllCookies(null);
    }

    private static String uuid(String s) {
        return UUID.nameUUIDFromBytes(s.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
