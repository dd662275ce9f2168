/*
 * Plain data holder for a draft: text, one audio FileBean, and lists of picture and video
 * FileBeans. It has no logic, and any field, including either list, stays null until its setter is
 * called.
 */
package com.garmelix.module.model;

import com.garmelix.module.bean.FileBean;

import java.util.ArrayList;

/**
 * 作业草稿，以 Gson 存入缓存文件。
 */
public class SubmitDraftVm {
    private String content;
    private FileBean audioFileBean;
    private ArrayList<FileBean> picFileBeans;
    private ArrayList<FileBean> videoFileBeans;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public FileBean getAudioFileBean() {
        return audioFileBean;
    }

    public void setAudioFileBean(FileBean audioFileBean) {
        this.audioFileBean = audioFileBean;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this draft.
     */
    public ArrayList<FileBean> getPicFileBeans() {
        return picFileBeans;
    }

    public void setPicFileBeans(ArrayList<FileBean> picFileBeans) {
        this.picFileBeans = picFileBeans;
    }

    public ArrayList<FileBean> getVideoFileBeans() {
        return videoFileBeans;
    }

    public void setVideoFileBeans(ArrayList<FileBean> videoFileBeans) {
        this.videoFileBeans = videoFileBeans;
    }
}
