/*
 * One person who liked a wall row; the activity matches id against the current user's id to remove
 * that user's entries.
 */
package com.garmelix.module.bean;

/**
 * 一个点赞的人：id 为点赞用户的 id。
 */
public class LikeBean {
    private String id;
    private String likeUserName;

    public LikeBean(String id, String likeUserName) {
        this.id = id;
        this.likeUserName = likeUserName;
    }

    public String getId() {
        return id;
    }

    public String getLikeUserName() {
        return likeUserName;
    }
}
