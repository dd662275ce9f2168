/*
 * Disk cache that stores bitmaps as PNG files in an images folder under the app cache, one file
 * per key. It is a lazily built singleton, and setContext must be called before the first
 * getInstance.
 */
package com.garmelix.module.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片的磁盘缓存，放在应用缓存目录的 images 文件夹，文件名取地址的 hash。
 */
public class CacheManager {
    private static Context sContext;
    private static CacheManager instance;
    private final File dir;

    private CacheManager(Context context) {
        // The mkdirs result is ignored; an existing folder is simply reused.
        dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
    }

    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static synchronized CacheManager getInstance() {
        if (instance == null) instance = new CacheManager(sContext);
        return instance;
    }

    private File file(String key) {
        // Example: a key whose hashCode is 255 is stored as the file named ff.
        return new File(dir, Integer.toHexString(key.hashCode()));
    }

    public Bitmap getBitmap(String key) {
        File f = file(key);
        return f.exists() ? BitmapFactory.decodeFile(f.getAbsolutePath()) : null;
    }

    public void putBitmap(String key, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // A write failure is printed and ignored; the bitmap just isn't cached on disk.
            e.printStackTrace();
        }
    }
}
