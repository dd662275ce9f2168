/*
 * Lists the app's external-storage files directories from the platform. On Lollipop and later it
 * keeps only entries that exist and whose storage reports the mounted state, and each call builds
 * a new list.
 */
package cyrenor.module.M0017_Polyv.implement.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 存储空间工具类
 */

public class PolyvStorageUtils {

    /**
     * Matches the state string Environment.getExternalStorageState returns for mounted media;
     * equals is called on the constant, so a null state just fails the test.
     */
    private static final String MOUNTED = "mounted";

    /**
     * 获取应用在外部存储上的文件目录列表。
     * SDK 21 及以上只返回非空且状态为 {@link Environment#MEDIA_MOUNTED} 的目录，
     * 以下版本原样返回所有目录（不保证可用）。
     */
    public static ArrayList<File> getExternalFilesDirs(Context context) {
        File[] externalFileDirs = null;
        // 获得sdcard上与应用程序包名对应的files目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            externalFileDirs = context.getExternalFilesDirs(null);
        } else {
            externalFileDirs = ContextCompat.getExternalFilesDirs(context, null);
        }
        ArrayList<File> arrayList = new ArrayList<>();
        // 对于5.0以上的目录进行判断，过滤掉空项和未装载（mounted）的目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The platform can return null entries for storage volumes that are unavailable, so
            // each entry is checked before its state is read.
            for (File file : externalFileDirs) {
                if (file != null) {
                    // 判断sdcard是不是Environment.MEDIA_MOUNTED状态
                    if (MOUNTED.equals(Environment.getExternalStorageState(file))) {
                        arrayList.add(file);
                    }
                }
            }
        } else {
            arrayList.addAll(Arrays.asList(externalFileDirs));
        }
        return arrayList;
    }

}
