/*
 * Gson target for the assignment detail response; it has no setters, so the fields keep their
 * parsed values.
 */
package com.garmelix.module.bean;

/**
 * 作业：name 为题目，detail 为 html 格式的作业内容。
 */
public class Assignment {
    private String name;
    private String detail;

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }
}
