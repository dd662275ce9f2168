/*
 * Adds zoom and pan to an ImageView by switching it to matrix scaling and composing two matrices:
 * base fits the drawable centered in the view, and supp holds the user's extra scale and offset.
 * Gesture callbacks change supp, then apply() combines base and supp and corrects supp so the
 * image stays centered or flush with the edges. update() rebuilds base and clears supp when the
 * drawable or view size changes.
 */
package com.garmelix.module.custom.preview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 给 ImageView 加上缩放手势：图片先居中完整显示（base），手势改变 supp（缩放 1 到 maxScale 倍、平移），
 * 平移时图片不离开边缘；单击交给 OnViewTapListener，双击在原大小和放大之间切换。
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    private final ImageView iv;
    private final Matrix base = new Matrix(), supp = new Matrix(), draw = new Matrix();
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaler;
    private float maxScale = 3f;
    private OnViewTapListener tapListener;

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    public PhotoViewAttacher(ImageView imageView) {
        iv = imageView;
        iv.setScaleType(ImageView.ScaleType.MATRIX);
        iv.setOnTouchListener(this);
        iv.addOnLayoutChangeListener(this);
        gestures = new GestureDetector(iv.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) tapListener.onViewTap(iv, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float s = getScale();
                // A scale above 1.01 counts as zoomed, so a double tap returns to 1; otherwise it
                // zooms to 2.5, or to maxScale if that is smaller. Example: at scale 1 with
                // maxScale 3, supp scales by 2.5 around the tap point.
                float target = s > 1.01f ? 1f : Math.min(2.5f, maxScale);
                supp.postScale(target / s, target / s, e.getX(), e.getY());
                apply();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Scroll distances give the finger's movement reversed, so they are negated to
                // move the image with the finger.
                supp.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
        scaler = new ScaleGestureDetector(iv.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float s = getScale();
                // Clamps each step so the total scale stays between 1 and maxScale. Example: at
                // scale 2.8 with maxScale 3 and a pinch factor of 1.2, f becomes 3 / 2.8, about
                // 1.07.
                float f = Math.max(1f / s, Math.min(maxScale / s, d.getScaleFactor()));
                supp.postScale(f, f, d.getFocusX(), d.getFocusY());
                apply();
                return true;
            }
        });
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        tapListener = listener;
    }

    public float getScale() {
        float[] v = new float[9];
        supp.getValues(v);
        // Reads supp only, so 1 means the fitted size; supp never rotates, so MSCALE_X is the zoom
        // factor.
        return v[Matrix.MSCALE_X];
    }

    /**
     * 图片或大小变了：重新居中完整显示，缩放复位。
     */
    public void update() {
        Drawable d = iv.getDrawable();
        supp.reset();
        // Before the first layout the width is 0; onLayoutChange calls update again once the view
        // has a size.
        if (d == null || iv.getWidth() == 0) return;
        base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, iv.getWidth(), iv.getHeight()), Matrix.ScaleToFit.CENTER);
        apply();
    }

    private void apply() {
        Drawable d = iv.getDrawable();
        if (d == null) return;
        draw.set(base);
        draw.postConcat(supp);
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Maps the drawable's bounds through base and supp to find where the image lands in the
        // view.
        draw.mapRect(r);
        supp.postTranslate(offset(r.left, r.right, iv.getWidth()), offset(r.top, r.bottom, iv.getHeight()));
        draw.set(base);
        draw.postConcat(supp);
        iv.setImageMatrix(draw);
    }

    // 比视图小就居中，否则不让边缘离开视图
    private static float offset(float start, float end, int size) {
        // Example: an image 600 wide at left 100 in a 1000-wide view gives (1000-600)/2 - 100 =
        // 100, which moves its left edge to 200 and centers it.
        if (end - start <= size) return (size - (end - start)) / 2 - start;
        // When the image is larger than the view, a gap on the leading side is closed by shifting
        // back to 0.
        if (start > 0) return -start;
        if (end < size) return size - end;
        return 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (iv.getDrawable() == null) return false;
        // 放大时不让外层 ViewPager 抢走拖动
        if (v.getParent() != null) v.getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f);
        scaler.onTouchEvent(ev);
        gestures.onTouchEvent(ev);
        return true;
    }

    @Override
    public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
        // Only a size change resets the zoom; a move that keeps the same size leaves it as it is.
        if (r - l != or - ol || b - t != ob - ot) update();
    }
}
