// Stand-in for the Qiniu SDK (its real one reaches only Qiniu's hosts; see UploadManager): the upload region,
// only a named choice here since uploads stay local.
package com.qiniu.android.common;

public class Zone {
    public static final Zone httpAutoZone = new Zone();
}
