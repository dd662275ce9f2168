// Stand-in for the Polyv video SDK (not served by any registry): one subtitle line.
package com.easefun.polyvsdk.srt;

public class PolyvSRTItemVO {
    private final String subTitle;

    public PolyvSRTItemVO(String subTitle) { this.subTitle = subTitle; }

    public String getSubTitle() { return subTitle; }
}
