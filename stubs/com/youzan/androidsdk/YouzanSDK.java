// Stand-in for the Youzan shop SDK's entry point (not served by any registry; its sign-in server cannot be had).
// init keeps the client id and app key; yzlogin answers at once through its callback with a token built from the
// given values and the client id (same values, same token); userLogout drops the web cookies that hold it.
package com.youzan.androidsdk;

import android.content.Context;
import android.webkit.CookieManager;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class YouzanSDK {
    private static Context context;
    public static String clientId, appKey; // kept values, readable

    /**
     * The adapter is ignored here, while Youzan's SDK uses it to pick the web core its shop pages
     * run in.
     */
    public static void init(Context c, String id, String key, YouzanSDKAdapter adapter) {
        context = c;
        clientId = id;
        appKey = key;
    }

    public static boolean isReady() { return context != null; }

    // The stand-in logs nothing either way.
    public static void isDebug(boolean debug) {
    }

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
        callback.onSuccess(new YouzanToken(openId, uuid(appKey + "/" + openId + "/" + avatar + "/" + extra + "/" + nickName + "/" + gender)));
    }

    public static void userLogout(Context c) {
        CookieManager.getInstance().removeAllCookies(null);
    }

    private static String uuid(String s) {
        return UUID.nameUUIDFromBytes(s.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
