/*
 * Builds the one-key authorization page on the inherited verify helper. It first clears earlier
 * XML and view registrations, then registers a custom full-screen XML layout, then applies a UI
 * config. The layout's back and switch buttons both quit the login page and tell an optional
 * listener. A needHide flag switches the page to binding wording. It changes the layout title and
 * the login button text, so it must be set before the page is configured.
 */
package cyrenor.module.do_UMengAnalytics.auth;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import cyrenor.module.do_UMengAnalytics.R;

public class CustomXmlConfig extends BaseUIConfig {

    /**
     * May be null; each button handler checks before calling it.
     */
    private final OnOpListener mListener;
    /**
     * When true, the title and login button read "一键绑定" instead of the login text.
     */
    private boolean needHide = false;

    public CustomXmlConfig(Activity activity, UMVerifyHelper authHelper, OnOpListener listener) {
        super(activity, authHelper);
        mListener = listener;
    }

    @Override
    public void myConfigLogic(Boolean hide) {
        // The flag is stored before rebuilding because configAuthPage reads it for the button text
        // and for the title.
        needHide = hide;
        configAuthPage();
    }

    @Override
    public void configAuthPage() {
        Log.d("feng", "feng5-2");
        // Removal failures are only logged. The finally block still registers the new layout and
        // UI config, so a failed clear doesn't leave the page unconfigured.
        try {
            mAuthHelper.removeAuthRegisterXmlConfig();
            Log.d("feng", "feng5-2-1");
            mAuthHelper.removeAuthRegisterViewConfig();
        } catch (Exception e) {
            Log.d("feng", e.getMessage());
        } finally {
            Log.d("feng", "feng5-2-2");

            Log.d("feng", "feng5-2-3");

            int orientation;
            // Only API 26 exactly gets SCREEN_ORIENTATION_BEHIND; every other level is locked to
            // sensor portrait.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
            } else {
                orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
            }

            Log.d("feng", "feng5-3");
            // The delegate's onViewCreated runs when the page view is inflated, not at
            // registration.
            mAuthHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.Builder()
                    .setLayout(R.layout.custom_full_port, new UMAbstractPnsViewDelegate() {
                        @Override
                        public void onViewCreated(View view) {
                            Log.d("feng", "feng5-3-1");
                            // needHide is read when the view is created. A later myConfigLogic
                            // call therefore affects the title of any page built after it.
                            if (needHide) {
                                TextView title = (TextView) findViewById(R.id.tv_title);
                                title.setText("一键绑定");
                            }
                            // Back tells the listener first and then quits the page. The switch
                            // button below does the same two steps in the opposite order.
                            findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mListener != null) {
                                        mListener.onBack();
                                    }
                                    mAuthHelper.quitLoginPage();
                                }
                            });
                            findViewById(R.id.tv_switch).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mAuthHelper.quitLoginPage();
                                    if (mListener != null) {
                                        mListener.onOtherLogin();
                                    }
                                }
                            });
                        }
                    })
                    .build());
            Log.d("feng", "feng5-4");
            // Hides the nav bar, logo, slogan, switch-account link and checkbox, and sets the
            // privacy state to false. The login button text follows needHide, and the screen
            // orientation uses the value chosen above.
            mAuthHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                    .setLogBtnBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.login_btn))
                    .setLogBtnText(needHide ? "一键绑定" : "一键登录")
                    .setAppPrivacyColor(Color.GRAY, Color.parseColor("#002E00"))
                    .setNavHidden(true)
                    .setLogoHidden(true)
                    .setSloganHidden(true)
                    .setSwitchAccHidden(true)
                    .setPrivacyState(false)
                    .setCheckboxHidden(true)
                    .setLightColor(true)
                    .setWebNavTextSizeDp(20)
                    .setNumberSizeDp(20)
                    .setNumFieldOffsetY(130)
                    .setLogBtnOffsetY(200)
                    .setLogBtnMarginLeftAndRight(20)
                    .setLogBtnHeight(50)
                    .setLogBtnTextSize(18)
                    .setPrivacyOffsetY_B(20)
                    .setPrivacyTextSize(14)
                    .setNumberColor(Color.BLACK)

                    .setAuthPageActIn("in_activity", "out_activity")
                    .setAuthPageActOut("in_activity", "out_activity")
                    .setPrivacyBefore(" ")
                    .setPrivacyEnd(" ")
                    .setAppPrivacyColor(Color.parseColor("#a9a9a9"), Color.parseColor("#000000"))
                    .setVendorPrivacyPrefix("《")
                    .setVendorPrivacySuffix("》")
                    .setPageBackgroundPath("page_background_color")
                    .setLogoImgPath("mytel_app_launcher")
                    .setLogBtnBackgroundPath("login_btn_bg")
                    .setScreenOrientation(orientation)
                    .create());
            Log.d("feng", "feng5-5");
        }
    }
}
