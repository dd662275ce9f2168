/*
 * Shared holder for the auth page setups. init is the one factory and always returns a
 * CustomXmlConfig built with the given listener. onResume is a no-op that subclasses may override.
 * release undoes both registrations, the XML layout and the custom views, on the same helper the
 * page was set up with.
 */
package cyrenor.module.do_UMengAnalytics.auth;

import android.app.Activity;

import com.umeng.umverify.UMVerifyHelper;

/**
 * Common base of the auth page setups: keeps the activity and the verify helper the page is built with.
 * Subclasses configure the page in configAuthPage / myConfigLogic.
 */
public abstract class BaseUIConfig implements AuthPageConfig {
    protected Activity mActivity;
    protected UMVerifyHelper mAuthHelper;

    public BaseUIConfig(Activity activity, UMVerifyHelper authHelper) {
        mActivity = activity;
        mAuthHelper = authHelper;
    }

    /**
     * The setup the module uses: the sign-in page from the custom_full_port layout.
     */
    public static AuthPageConfig init(Activity activity, UMVerifyHelper authHelper, OnOpListener listener) {
        return new CustomXmlConfig(activity, authHelper, listener);
    }

    @Override
    public void onResume() {
    }

    /**
     * Drops the layout and views this setup registered with the helper.
     */
    @Override
    public void release() {
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
    }
}
