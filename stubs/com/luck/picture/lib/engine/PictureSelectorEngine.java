// Stand-in for PictureSelector 2.x (not served by any registry): the application-wide engine; the picker asks it
// for an image engine when the caller gave none.
package com.luck.picture.lib.engine;

public interface PictureSelectorEngine {
    ImageEngine createEngine();
}
