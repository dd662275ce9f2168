// Stand-in for the Qiniu SDK (its real one reaches only Qiniu's hosts; see UploadManager): URL-safe Base64 (with padding), done by java.util.Base64.
package com.qiniu.android.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class UrlSafeBase64 {
    public static String encodeToString(byte[] data) { return Base64.getUrlEncoder().encodeToString(data); }

    public static String encodeToString(String data) { return encodeToString(data.getBytes(StandardCharsets.UTF_8)); }

    public static byte[] decode(String data) { return Base64.getUrlDecoder().decode(data); }
}
