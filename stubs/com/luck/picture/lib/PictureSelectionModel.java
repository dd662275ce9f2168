// Stand-in for PictureSelector 2.x (not served by any registry): the options of one selection. forResult opens
// PictureSelectorActivity, which lists the local files of the chosen kind and returns the tapped
// one through the listener. Options for what the stand-in does not have (camera, crop, compression,
// preview, click sound, list animation, masks) are accepted and ignored.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

public class PictureSelectionModel {
    // 当前的选择，由 PictureSelectorActivity 读取
    static PictureSelectionModel current;

    final Activity activity;
    final int mimeType;
    ImageEngine engine;
    PictureWindowAnimationStyle windowStyle;
    int spanCount = 4, orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    OnResultCallbackListener<LocalMedia> listener;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        this.engine = engine;
        return this;
    }

    public PictureSelectionModel setPictureWindowAnimationStyle(PictureWindowAnimationStyle style) {
        windowStyle = style;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        spanCount = count;
        return this;
    }

    public PictureSelectionModel setRequestedOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    // 单选并直接返回：点一项即返回它（本替身只有这一种选择方式）
    public PictureSelectionModel selectionMode(int mode) { return this; }
    public PictureSelectionModel isSingleDirectReturn(boolean b) { return this; }
    /**
     * minSelectNum and maxVideoSelectNum set no limits here, since a single tap always ends the
     * selection with one item; PictureSelector itself enforces these counts before it returns.
     */
    public PictureSelectionModel minSelectNum(int n) { return this; }
    public PictureSelectionModel maxVideoSelectNum(int n) { return this; }
    public PictureSelectionModel isReturnEmpty(boolean b) { return this; }
    public PictureSelectionModel isWithVideoImage(boolean b) { return this; }
    public PictureSelectionModel isUseCustomCamera(boolean b) { return this; }
    /**
     * isCamera and isUseCustomCamera add no camera cell to the grid, unlike PictureSelector, where
     * that cell opens the camera. isPreviewImage and isPreviewVideo open no preview either,
     * because a tap returns the item at once.
     */
    public PictureSelectionModel isCamera(boolean b) { return this; }
    public PictureSelectionModel setRecyclerAnimationMode(int mode) { return this; }
    public PictureSelectionModel isMaxSelectEnabledMask(boolean b) { return this; }
    public PictureSelectionModel closeAndroidQChangeWH(boolean b) { return this; }
    public PictureSelectionModel closeAndroidQChangeVideoWH(boolean b) { return this; }
    public PictureSelectionModel isPreviewImage(boolean b) { return this; }
    public PictureSelectionModel isPreviewVideo(boolean b) { return this; }
    public PictureSelectionModel isZoomAnim(boolean b) { return this; }
    public PictureSelectionModel synOrAsy(boolean b) { return this; }
    public PictureSelectionModel hideBottomControls(boolean b) { return this; }
    public PictureSelectionModel isGif(boolean b) { return this; }
    public PictureSelectionModel freeStyleCropEnabled(boolean b) { return this; }
    public PictureSelectionModel circleDimmedLayer(boolean b) { return this; }
    public PictureSelectionModel showCropFrame(boolean b) { return this; }
    public PictureSelectionModel showCropGrid(boolean b) { return this; }
    public PictureSelectionModel isOpenClickSound(boolean b) { return this; }
    public PictureSelectionModel cutOutQuality(int q) { return this; }
    public PictureSelectionModel minimumCompressSize(int kb) { return this; }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        this.listener = listener;
        current = this;
        activity.startActivity(new Intent(activity, PictureSelectorActivity.class));
        if (windowStyle != null) activity.overridePendingTransition(windowStyle.activityEnterAnimation, 0);
    }
}
