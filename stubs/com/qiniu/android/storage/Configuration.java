// Stand-in for the Qiniu SDK (its real one reaches only Qiniu's hosts; see UploadManager): upload settings,
// plus the local folder uploads go to: system property qiniu.local.dir, by default <java.io.tmpdir>/qiniu-local.
package com.qiniu.android.storage;

import com.qiniu.android.common.Zone;

import java.io.File;

public final class Configuration {
    public final Zone zone;
    public final File localDir;

    private Configuration(Builder b) {
        zone = b.zone;
        localDir = new File(System.getProperty("qiniu.local.dir", new File(System.getProperty("java.io.tmpdir"), "qiniu-local").getPath()));
    }

    public static class Builder {
        private Zone zone = Zone.httpAutoZone;

        public Builder zone(Zone zone) { this.zone = zone; return this; }

        public Configuration build() { return new Configuration(this); }
    }
}
