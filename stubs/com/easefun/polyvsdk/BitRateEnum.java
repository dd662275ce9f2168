// Stand-in for the Polyv video SDK (not served by any registry): the bit rates a video is offered in.
package com.easefun.polyvsdk;

public enum BitRateEnum {
    liuChang(1, "流畅"), gaoQing(2, "高清"), chaoQing(3, "超清");

    private final int num;
    private final String label;

    BitRateEnum(int num, String label) {
        this.num = num;
        this.label = label;
    }

    /** The names of the first dfNum bit rates. */
    public static String[] getBitRateNameArray(int dfNum) {
        String[] names = new String[Math.max(0, Math.min(dfNum, values().length))];
        for (int i = 0; i < names.length; i++) names[i] = values()[i].label;
        return names;
    }
}
