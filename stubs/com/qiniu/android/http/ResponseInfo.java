// Stand-in for the Qiniu SDK (its real one reaches only Qiniu's hosts; see UploadManager): the answer of one upload: an HTTP-like status code and an error text.
package com.qiniu.android.http;

public final class ResponseInfo {
    public static final int Cancelled = -2, InvalidFile = -3;
    public final int statusCode;
    public final String key, error;

    public ResponseInfo(int statusCode, String key, String error) {
        this.statusCode = statusCode;
        this.key = key;
        this.error = error;
    }

    public boolean isOK() { return statusCode == 200 && error == null; }
}
