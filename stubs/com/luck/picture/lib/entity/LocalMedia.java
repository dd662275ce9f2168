// Stand-in for PictureSelector 2.x (not served by any registry): one file chosen in the picker. The stand-in
// neither compresses nor crops, so those paths stay empty.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final long size, duration;
    private final int width, height;

    public LocalMedia(String path, long size, long duration, int width, int height) {
        this.path = path;
        this.size = size;
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public String getRealPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    // 毫秒
    public long getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isCompressed() {
        return false;
    }

    public String getCompressPath() {
        return null;
    }

    public boolean isCut() {
        return false;
    }

    public String getCutPath() {
        return null;
    }

    public boolean isOriginal() {
        return false;
    }

    public String getOriginalPath() {
        return null;
    }

    public String getAndroidQToPath() {
        return null;
    }
}
