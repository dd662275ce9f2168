// Stand-in for UMeng one-tap sign-in's delegate of a custom page layout (not served by any registry): the helper
// sets the inflated layout as root, then calls onViewCreated; findViewById looks inside that root.
package com.umeng.umverify.view;

import android.view.View;

public abstract class UMAbstractPnsViewDelegate {
    private View rootView;

    public abstract void onViewCreated(View view);

    public void setRootView(View v) { rootView = v; }
    public View findViewById(int id) { return rootView.findViewById(id); }
}
