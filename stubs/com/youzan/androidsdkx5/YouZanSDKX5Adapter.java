// Stand-in for the Youzan SDK's X5 adapter (not served by any registry): tells YouzanSDK that its pages run in
// YouzanBrowser, the X5 web view.
package com.youzan.androidsdkx5;

import com.youzan.androidsdk.YouzanSDKAdapter;

public class YouZanSDKX5Adapter implements YouzanSDKAdapter {
}
