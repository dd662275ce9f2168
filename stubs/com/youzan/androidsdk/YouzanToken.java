// Stand-in for the Youzan shop SDK's sign-in token (not served by any registry): the values YouzanSDK.yzlogin
// builds from what it was given.
package com.youzan.androidsdk;

public class YouzanToken {
    private final String yzOpenId, accessToken;

    public YouzanToken(String yzOpenId, String accessToken) {
        this.yzOpenId = yzOpenId;
        this.accessToken = accessToken;
    }

    public String getYzOpenId() { return yzOpenId; }
    public String getAccessToken() { return accessToken; }
}
