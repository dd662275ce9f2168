// Stand-in for the Polyv video SDK (not served by any registry): the bit rate numbers a player is asked for.
package com.easefun.polyvsdk;

public enum PolyvBitRate {
    ziDong(0), liuChang(1), gaoQing(2), chaoQing(3);

    private final int num;

    PolyvBitRate(int num) { this.num = num; }

    public int getNum() { return num; }
}
