// Stand-in for UMeng one-tap sign-in's page settings (not served by any registry): keeps the button text that
// UMVerifyHelper's page shows; the others only shape the real SDK's page.
package com.umeng.umverify.view;

import android.graphics.drawable.Drawable;

/**
 * Only the sign-in button text is kept. In this stub every builder setter except setLogBtnText
 * ignores its argument and returns the builder unchanged, while the real SDK's builder keeps each
 * of these settings to shape its sign-in page.
 */
public class UMAuthUIConfig {
    public String logBtnText;

    public static class Builder {
        private final UMAuthUIConfig c = new UMAuthUIConfig();

        public Builder setAppPrivacyColor(int baseColor, int protocolColor) { return this; }
        public Builder setPrivacyState(boolean v) { return this; }
        public Builder setCheckboxHidden(boolean v) { return this; }
        public Builder setStatusBarColor(int v) { return this; }
        public Builder setStatusBarUIFlag(int v) { return this; }
        public Builder setLightColor(boolean v) { return this; }
        public Builder setNavColor(int v) { return this; }
        public Builder setAuthPageActIn(String enterAnim, String exitAnim) { return this; }
        public Builder setAuthPageActOut(String enterAnim, String exitAnim) { return this; }
        public Builder setLogoImgPath(String v) { return this; }
        public Builder setScreenOrientation(int v) { return this; }
        public Builder setLogBtnBackgroundDrawable(Drawable v) { return this; }
        public Builder setLogBtnText(String v) { c.logBtnText = v; return this; }
        public Builder setNavHidden(boolean v) { return this; }
        public Builder setLogoHidden(boolean v) { return this; }
        public Builder setSloganHidden(boolean v) { return this; }
        public Builder setSwitchAccHidden(boolean v) { return this; }
        public Builder setWebNavTextSizeDp(int v) { return this; }
        public Builder setNumberSizeDp(int v) { return this; }
        public Builder setNumFieldOffsetY(int v) { return this; }
        public Builder setLogBtnOffsetY(int v) { return this; }
        public Builder setLogBtnMarginLeftAndRight(int v) { return this; }
        public Builder setLogBtnHeight(int v) { return this; }
        public Builder setLogBtnTextSize(int v) { return this; }
        public Builder setPrivacyOffsetY_B(int v) { return this; }
        public Builder setPrivacyTextSize(int v) { return this; }
        public Builder setNumberColor(int v) { return this; }
        public Builder setPrivacyBefore(String v) { return this; }
        public Builder setPrivacyEnd(String v) { return this; }
        public Builder setVendorPrivacyPrefix(String v) { return this; }
        public Builder setVendorPrivacySuffix(String v) { return this; }
        public Builder setPageBackgroundPath(String v) { return this; }
        public Builder setLogBtnBackgroundPath(String v) { return this; }

        public UMAuthUIConfig create() { return c; }
    }
}
