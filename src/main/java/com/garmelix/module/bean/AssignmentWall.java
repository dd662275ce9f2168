/*
 * Gson target for one wall row. clickLike changes like, likeCount and likeUsers in place so the
 * adapter can redraw without a reload; all other fields keep their parsed values.
 */
package com.garmelix.module.bean;

import java.util.List;

/**
 * 作业墙上的一份作业：作者、内容、图片视频、音频和点赞。
 */
public class AssignmentWall {
    private String id;
    private String userAvatar;
    private String userName;
    private String createTime;
    private String content;
    /**
     * The current user's like state for this row; the adapter flips it on tap, and the activity
     * restores or confirms it.
     */
    private boolean like;
    private boolean top;
    private int likeCount;
    /**
     * Can be null when the response leaves it out; the activity then stores a new list.
     */
    private List<LikeBean> likeUsers;
    private List<FileBean> multimedias;
    private FileBean audioMultimedia;

    public String getId() {
        return id;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean isTop() {
        return top;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public List<LikeBean> getLikeUsers() {
        return likeUsers;
    }

    public void setLikeUsers(List<LikeBean> likeUsers) {
        this.likeUsers = likeUsers;
    }

    public List<FileBean> getMultimedias() {
        return multimedias;
    }

    public FileBean getAudioMultimedia() {
        return audioMultimedia;
    }
}
