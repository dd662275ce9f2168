/*
 * Builds each assignment endpoint by appending a fixed path to ROOT_URL when the method is called,
 * so the URLs always use whatever ROOT_URL holds at that moment rather than its value at class
 * load.
 */
package com.garmelix.module;

/**
 * 课程作业的接口地址和七牛参数，由 M0017_YjswCourse 的 init 设置。
 */
public class Constants {
    /**
     * These fields are public and mutable; the URL methods read only ROOT_URL, never the key,
     * secret or bucket fields.
     */
    public static String ROOT_URL = "";
    public static String accessKey = "";
    public static String secretKey = "";
    public static String bucket = "";

    // 作业详情 GET ?id=&campPeriodLearnPlanId=
    public static String GET_ASSIGNMENT() {
        return ROOT_URL + "/assignment/get";
    }

    // 提交作业 POST {userLearnPlanId, assignmentId, content, multimedias, audioMultimedia}
    public static String SUBMIT_ASSIGNMENT() {
        return ROOT_URL + "/assignment/submit";
    }

    // 作业墙 GET ?assignmentId=&campPeriodLearnPlanId=
    public static String GET_ASSIGNMENT_WALL() {
        return ROOT_URL + "/assignment/wall";
    }

    // 点赞 / 取消点赞 POST {id, like}
    public static String LIKE_ASSIGNMENT() {
        return ROOT_URL + "/assignment/like";
    }
}
