// Stand-in for the Polyv video SDK (not served by any registry): the marquee over the video; the project only declares one, so it is a plain view.
package com.easefun.polyvsdk.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PolyvMarqueeView extends View {
    public PolyvMarqueeView(Context context, AttributeSet attrs) { super(context, attrs); }
}
