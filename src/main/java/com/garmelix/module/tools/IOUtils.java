/*
 * One static check that keeps only strings beginning with an http or https scheme.
 */
package com.garmelix.module.tools;

public class IOUtils {
    /**
     * 网络地址（http:// 或 https:// 开头）原样返回，其他返回 null。
     */
    public static String getHttpUrlPath(String path) {
        if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) return path;
        return null;
    }
}
