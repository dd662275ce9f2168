// Stand-in for the Polyv video SDK (not served by any registry): a video's info, read from its catalogue entry
// (see PolyvSDKClient); the same fields as a list item plus the status.
package com.easefun.polyvsdk.vo;

import com.easefun.polyvsdk.RestVO;

import org.json.JSONObject;

public class PolyvVideoVO extends RestVO {
    private final int status;

    public PolyvVideoVO(String vid, JSONObject json) {
        super(vid, json);
        status = json.optInt("status", 60);
    }

    public int getDfNum() { return df; }
    public int getStatus() { return status; }

    /** The size of the file at bitRate (1 = the first); 0 when the entry gives no sizes. */
    public long getFileSizeMatchVideoType(int bitRate) {
        if (fileSize.isEmpty()) return 0;
        return fileSize.get(Math.max(0, Math.min(bitRate, fileSize.size()) - 1));
    }
}
