// Stand-in for the Polyv video SDK's client (not served by any registry; Polyv's cloud cannot be reached here).
// Video info, the video list and the media files come from a local catalogue folder holding, per video, <vid>.json
// ({"title", "duration": "hh:mm:ss", "first_image", "df": number of bit rates, "filesize": [bytes per bit rate],
// "status": 60 when playable}) and its media file <vid>.mp4. The folder is the system property "polyv.catalog" when
// it is set, else <app files dir>/polyv_catalog. Downloads (PolyvDownloader)
// copy both files into the download folder set by setDownloadDir, where the video view finds the local copy.
package com.easefun.polyvsdk;

import android.content.Context;

import com.easefun.polyvsdk.vo.PolyvVideoVO;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PolyvSDKClient {
    private static final PolyvSDKClient INSTANCE = new PolyvSDKClient();
    private Context context;
    private File downloadDir;
    private String config, aesKey, iv, appId, userId, secretKey;

    public static PolyvSDKClient getInstance() { return INSTANCE; }

    public void settingsWithConfigString(String config, String aesKey, String iv) {
        this.config = config;
        this.aesKey = aesKey;
        this.iv = iv;
    }

    public void setConfig(String appId, String userId, String secretKey, Context context) {
        this.appId = appId;
        this.userId = userId;
        this.secretKey = secretKey;
        initSetting(context);
    }

    public void initSetting(Context context) { this.context = context.getApplicationContext(); }

    /** The SDK's own database is not kept here; the context is kept as initSetting does. */
    public void initDatabaseService(Context context) { initSetting(context); }

    public void setDownloadDir(File dir) {
        downloadDir = dir;
        if (dir != null) dir.mkdirs();
    }

    public File getDownloadDir() { return downloadDir; }

    public File getCatalogDir() {
        String dir = System.getProperty("polyv.catalog");
        if (dir != null) return new File(dir);
        return context == null ? null : new File(context.getFilesDir(), "polyv_catalog");
    }

    /** The catalogue's entry for vid, null when it has none. */
    public PolyvVideoVO getVideoVO(String vid) throws JSONException { return readVideoVO(getCatalogDir(), vid); }

    /** The entry <vid>.json in dir (the catalogue or the download folder), null when there is none. */
    public static PolyvVideoVO readVideoVO(File dir, String vid) throws JSONException {
        JSONObject json = dir == null ? null : readJson(new File(dir, vid + ".json"));
        return json == null ? null : new PolyvVideoVO(vid, json);
    }

    /** Page pageNum (from 1) of the catalogue, pageSize entries a page, in file-name order. */
    public List<RestVO> getVideoList(int pageNum, int pageSize) throws JSONException {
        List<RestVO> list = new ArrayList<>();
        File dir = getCatalogDir();
        String[] names = dir == null ? null : dir.list((d, name) -> name.endsWith(".json"));
        if (names == null) return list;
        Arrays.sort(names);
        for (int i = Math.max(0, (pageNum - 1) * pageSize); i < names.length && list.size() < pageSize; i++) {
            String vid = names[i].substring(0, names[i].length() - 5);
            list.add(new RestVO(vid, readJson(new File(dir, names[i]))));
        }
        return list;
    }

    private static JSONObject readJson(File file) throws JSONException {
        try {
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            return null;
        }
    }
}
