/*
 * Describes one attached file: a local path and a type set at construction, plus the uploaded url,
 * cover pic and size or duration extras filled in later through setters.
 */
package com.garmelix.module.bean;

/**
 * 作业里的一个文件。type：1 图片，2 视频，3 音频；ext1、ext2 为宽高，ext3 为音频时长（如 "00:12"）。
 */
public class FileBean {
    private String path;
    /**
     * Defaults to 1, and the one-argument constructor also passes 1.
     */
    private int type = 1;
    private String url;
    private String pic;
    private int ext1;
    private int ext2;
    private String ext3;

    /**
     * The one-argument form creates an image entry.
     */
    public FileBean(String path) {
        this(path, 1);
    }

    public FileBean(String path, int type) {
        this.path = path;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setExt1(int ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(int ext2) {
        this.ext2 = ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }
}
