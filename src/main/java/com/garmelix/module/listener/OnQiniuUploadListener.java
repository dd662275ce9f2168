/*
 * Reports an upload's outcome: the audio FileBean plus the media FileBeans, or failure.
 */
package com.garmelix.module.listener;

import com.garmelix.module.bean.FileBean;

import java.util.List;

public interface OnQiniuUploadListener {
    void uploadSuccess(FileBean audio, List<FileBean> multimedias);

    void uploadFail();
}
