// Stand-in for PictureSelector 2.x (not served by any registry): how the picker returns the choice.
package com.luck.picture.lib.listener;

import java.util.List;

public interface OnResultCallbackListener<T> {
    void onResult(List<T> result);

    void onCancel();
}
