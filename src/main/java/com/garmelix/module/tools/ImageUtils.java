/*
 * Loads remote images through Volley's ImageLoader backed by one shared BitmapCache, and reads or
 * downsamples local image files with BitmapFactory. resizeRealImage first reads the bounds through
 * getBitmapWH, then decodes the pixels once at a power-of-two sample size.
 */
package com.garmelix.module.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.garmelix.module.cache.BitmapCache;

public class ImageUtils {
    /**
     * One cache instance is passed to every ImageLoader created below, so all loads share whatever
     * it holds.
     */
    private static final BitmapCache cache = new BitmapCache();

    /**
     * 网络图片显示到 iv 上；defaultRes 不为 0 时，加载中和失败时显示它。
     */
    public static void getBitmap(RequestQueue queue, ImageView iv, String url, int defaultRes) {
        getBitmap(queue, url, ImageLoader.getImageListener(iv, defaultRes, defaultRes));
    }

    public static void getBitmap(RequestQueue queue, String url, ImageLoader.ImageListener listener) {
        // Each call wraps the queue and the shared cache in a new ImageLoader.
        new ImageLoader(queue, cache).get(url, listener);
    }

    /**
     * 读取本地图片的宽高，不解码像素。
     */
    public static int[] getBitmapWH(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * 按目标宽高（-1 为屏幕宽高）缩小采样后解码本地图片。
     */
    public static Bitmap resizeRealImage(Context context, String path, int width, int height) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Any width or height of zero or less, not only -1, falls back to the screen size.
        if (width <= 0) width = dm.widthPixels;
        if (height <= 0) height = dm.heightPixels;
        int[] wh = getBitmapWH(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while one more halving would still reach the target in either
        // dimension. For a 4000x3000 file and a 1080x1920 target, 4000/2=2000≥1080 gives 2; then
        // 1000<1080 and 750<1920 stop the loop, so it decodes at 2000x1500.
        while (wh[0] / (options.inSampleSize * 2) >= width || wh[1] / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }
}
