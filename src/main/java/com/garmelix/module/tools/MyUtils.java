/*
 * Small helpers: dp-to-pixel conversion, an http-url filter delegating to IOUtils, and a named
 * string cache kept as UTF-8 files under the app's files directory. getData and saveData both
 * locate the file through cacheFile, which creates the cache folder when it is missing.
 */
package com.garmelix.module.tools;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

public class MyUtils {
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest: 10dp at density 2.625 is 26.25, plus 0.5
        // truncates to 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 网络地址原样返回，本地路径返回 null。
     */
    public static String getHttpUrlPath(String path) {
        return IOUtils.getHttpUrlPath(path);
    }

    /**
     * 按文件名存取的缓存（应用私有目录下的 cache 文件夹），没有时返回 ""。
     */
    public static String getData(Context context, String name) {
        File f = cacheFile(context, name);
        byte[] b = new byte[(int) f.length()];
        // A missing file makes the FileInputStream constructor throw, so the method returns an
        // empty string.
        try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
            in.readFully(b);
            return new String(b, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    public static void saveData(Context context, String name, String data) {
        try (FileOutputStream out = new FileOutputStream(cacheFile(context, name))) {
            // Overwrites the whole file; null data throws inside the try and is only logged.
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    private static File cacheFile(Context context, String name) {
        File dir = new File(context.getFilesDir(), "cache");
        dir.mkdirs();
        return new File(dir, name);
    }
}
