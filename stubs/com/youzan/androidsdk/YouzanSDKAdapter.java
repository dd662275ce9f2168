// Stand-in for the Youzan shop SDK's web-core adapter type (not served by any registry): names the web view the
// shop pages run in; YouzanSDK.init keeps it.
package com.youzan.androidsdk;

public interface YouzanSDKAdapter {
}
