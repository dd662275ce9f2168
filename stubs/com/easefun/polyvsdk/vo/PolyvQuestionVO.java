// Stand-in for the Polyv video SDK (not served by any registry): an in-video question (never asked: the local catalogue has none).
package com.easefun.polyvsdk.vo;

public class PolyvQuestionVO {
    private final int type;

    public PolyvQuestionVO(int type) { this.type = type; }

    public int getType() { return type; }
}
