/*
 * Gives the picture selector library one shared Glide-based ImageEngine. createGlideEngine always
 * returns the same instance, and loadImage center-crops the source into the given view.
 */
package com.garmelix.module.service;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * 相册选择器的图片加载：用 Glide 加载本地图片或视频首帧。
 */
public class GlideEngine implements ImageEngine {
    private static final GlideEngine instance = new GlideEngine();

    public static GlideEngine createGlideEngine() {
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // Content URIs are parsed into a Uri first; any other string goes to Glide unchanged.
        Glide.with(context).load(PictureMimeType.isContent(url) ? Uri.parse(url) : url)
                .centerCrop()
                .into(imageView);
    }
}
