// Stand-in for the Polyv video SDK (not served by any registry): an advertisement (never shown: the local catalogue has no ads).
package com.easefun.polyvsdk.vo;

public class PolyvADMatterVO {
    private final String addrUrl;

    public PolyvADMatterVO(String addrUrl) { this.addrUrl = addrUrl; }

    public String getAddrUrl() { return addrUrl; }
}
