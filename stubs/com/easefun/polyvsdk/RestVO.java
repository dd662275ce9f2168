// Stand-in for the Polyv video SDK (not served by any registry): one video of the list, read from its catalogue
// entry (see PolyvSDKClient).
package com.easefun.polyvsdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RestVO {
    protected final String vid, title, duration, firstImage;
    protected final int df;
    protected final List<Long> fileSize = new ArrayList<>();

    public RestVO(String vid, JSONObject json) {
        this.vid = vid;
        title = json.optString("title");
        duration = json.optString("duration", "00:00:00");
        firstImage = json.optString("first_image");
        JSONArray sizes = json.optJSONArray("filesize");
        for (int i = 0; sizes != null && i < sizes.length(); i++) fileSize.add(sizes.optLong(i));
        df = json.optInt("df", fileSize.size());
    }

    public String getVid() { return vid; }
    public String getTitle() { return title; }
    public String getDuration() { return duration; }
    public String getFirstImage() { return firstImage; }
    public List<Long> getFileSize() { return fileSize; }
    public int getDf() { return df; }
}
