// Stand-in for PictureSelector 2.x (not served by any registry): entry point; openGallery starts a selection
// whose options are set on the returned PictureSelectionModel.
package com.luck.picture.lib;

import android.app.Activity;

public class PictureSelector {
    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }
}
