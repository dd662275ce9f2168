// Stand-in for UMeng one-tap sign-in's added view (not served by any registry): a view put on the sign-in page,
// whose click goes to its UMCustomInterface.
package com.umeng.umverify.view;

import android.view.View;

import com.umeng.umverify.listener.UMCustomInterface;

public class UMAuthRegisterViewConfig {
    public View view;
    public UMCustomInterface customInterface;

    public static class Builder {
        private final UMAuthRegisterViewConfig c = new UMAuthRegisterViewConfig();

        public Builder setView(View v) { c.view = v; return this; }
        /**
         * Ignored; UMeng's SDK uses the id to place the view on the page.
         */
        public Builder setRootViewId(int id) { return this; }
        public Builder setCustomInterface(UMCustomInterface i) { c.customInterface = i; return this; }
        public UMAuthRegisterViewConfig build() { return c; }
    }
}
