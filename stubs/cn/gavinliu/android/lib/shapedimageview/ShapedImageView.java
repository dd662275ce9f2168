// Stand-in for the ShapedImageView library (not served by any registry): the project uses it as a plain ImageView
// (an avatar), so it is one.
package cn.gavinliu.android.lib.shapedimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Images show unclipped here, unlike the library's view, which draws them as a circle or rounded
 * rectangle.
 */
public class ShapedImageView extends ImageView {
    public ShapedImageView(Context context) { super(context); }

    public ShapedImageView(Context context, AttributeSet attrs) { super(context, attrs); }

    public ShapedImageView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
