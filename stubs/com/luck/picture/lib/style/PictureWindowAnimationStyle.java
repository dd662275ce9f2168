// Stand-in for PictureSelector 2.x (not served by any registry): the picker screen's enter and exit animations.
package com.luck.picture.lib.style;

public class PictureWindowAnimationStyle {
    public final int activityEnterAnimation, activityExitAnimation;

    public PictureWindowAnimationStyle(int enter, int exit) {
        activityEnterAnimation = enter;
        activityExitAnimation = exit;
    }

    public static PictureWindowAnimationStyle ofCustomWindowAnimationStyle(int enter, int exit) {
        return new PictureWindowAnimationStyle(enter, exit);
    }
}
