/*
 * Gives the selector library the shared GlideEngine instance each time it asks for an image
 * engine.
 */
package com.garmelix.module.service;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.PictureSelectorEngine;

/**
 * 应用级的相册选择器引擎，调用方没有指定图片加载引擎时使用 GlideEngine。
 */
public class PictureSelectorEngineImp implements PictureSelectorEngine {
    @Override
    public ImageEngine createEngine() {
        return GlideEngine.createGlideEngine();
    }
}
