// Stand-in for UMeng one-tap sign-in's custom page layout (not served by any registry): a layout id and its delegate.
package com.umeng.umverify.view;

public class UMAuthRegisterXmlConfig {
    public final int layoutId;
    public final UMAbstractPnsViewDelegate delegate;

    UMAuthRegisterXmlConfig(int layoutId, UMAbstractPnsViewDelegate delegate) {
        this.layoutId = layoutId;
        this.delegate = delegate;
    }

    public static class Builder {
        private int layoutId;
        private UMAbstractPnsViewDelegate delegate;

        public Builder setLayout(int id, UMAbstractPnsViewDelegate d) {
            layoutId = id;
            delegate = d;
            return this;
        }

        public UMAuthRegisterXmlConfig build() { return new UMAuthRegisterXmlConfig(layoutId, delegate); }
    }
}
