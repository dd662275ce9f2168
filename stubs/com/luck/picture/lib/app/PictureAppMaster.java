// Stand-in for PictureSelector 2.x (not served by any registry): keeps the application's IApp for the picker screen.
package com.luck.picture.lib.app;

public class PictureAppMaster {
    private static final PictureAppMaster instance = new PictureAppMaster();
    private IApp app;

    public static PictureAppMaster getInstance() {
        return instance;
    }

    public void setApp(IApp app) {
        this.app = app;
    }

    public IApp getApp() {
        return app;
    }
}
