// Stand-in for PictureSelector 2.x (not served by any registry): the kinds of media the picker lists.
package com.luck.picture.lib.config;

public class PictureMimeType {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    public static int ofVideo() {
        return TYPE_VIDEO;
    }

    public static boolean isContent(String path) {
        return path != null && path.startsWith("content://");
    }
}
