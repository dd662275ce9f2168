/*
 * Two-level image cache for Volley's ImageLoader: a static in-memory LRU shared by all instances,
 * backed by the optional CacheManager disk cache. Disk hits are copied into memory, and new
 * bitmaps are written to both levels.
 */
package com.garmelix.module.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley ImageLoader 的图片缓存：先查内存，再查 CacheManager 的磁盘缓存。
 */
public class BitmapCache implements ImageLoader.ImageCache {
    private static CacheManager cacheManager;
    /**
     * sizeOf counts bitmap bytes, so the limit is 8 * 1024 * 1024 bytes of pixel data, not a
     * number of entries.
     */
    private static final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static void setCacheManager(CacheManager manager) {
        cacheManager = manager;
    }

    @Override
    public Bitmap getBitmap(String url) {
        Bitmap bitmap = memory.get(url);
        if (bitmap == null && cacheManager != null) {
            bitmap = cacheManager.getBitmap(url);
            if (bitmap != null) memory.put(url, bitmap);
        }
        return bitmap;
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        memory.put(url, bitmap);
        if (cacheManager != null) cacheManager.putBitmap(url, bitmap);
    }
}
