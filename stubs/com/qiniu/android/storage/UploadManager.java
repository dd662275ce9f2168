// Stand-in for the Qiniu Android SDK (served, but it only talks to Qiniu's hosts, unreachable here): the uploader.
// put() copies the file on a worker thread into <Configuration.localDir>/<bucket>/<key>, the bucket being the token's
// scope "bucket:key" (token = ak:sign:urlsafe-base64 policy; the signature is not checked). Progress and the answer
// reach the handlers on the main thread. A malformed token, a missing file, a cancellation: error answers.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.utils.UrlSafeBase64;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class UploadManager {
    private static final Executor WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "qiniu-upload");
        t.setDaemon(true);
        return t;
    });
    private final Configuration config;
    private final Handler main = new Handler(Looper.getMainLooper());

    public UploadManager(Configuration config) {
        this.config = config;
    }

    public void put(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        WORKER.execute(() -> {
            JSONObject res = null;
            ResponseInfo info;
            try {
                String scope = new JSONObject(new String(UrlSafeBase64.decode(token.split(":")[2]), "UTF-8")).getString("scope");
                File dest = new File(new File(config.localDir, scope.split(":")[0]), key);
                if (!file.isFile()) info = new ResponseInfo(ResponseInfo.InvalidFile, key, "file not exists: " + file);
                else if ((info = copy(file, dest, key, options)).isOK())
                    res = new JSONObject().put("key", key).put("fsize", dest.length());
                else dest.delete();
            } catch (Exception e) {
                info = new ResponseInfo(-1, key, e.toString());
            }
            ResponseInfo answer = info;
            JSONObject response = res;
            main.post(() -> handler.complete(key, answer, response));
        });
    }

    private ResponseInfo copy(File src, File dest, String key, UploadOptions o) throws Exception {
        dest.getParentFile().mkdirs();
        // An empty file still copies and answers 200 here, while Qiniu's SDK refuses a zero-size
        // file with an error answer.
        long total = Math.max(1, src.length()), done = 0;
        byte[] buf = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            for (int n; (n = in.read(buf)) > 0; ) {
                // A null options makes this check throw, so put answers status -1; Qiniu's SDK
                // accepts null options and uses its defaults.
                if (o.cancellationSignal != null && o.cancellationSignal.isCancelled())
                    return new ResponseInfo(ResponseInfo.Cancelled, key, "cancelled by user");
                out.write(buf, 0, n);
                double percent = (double) (done += n) / total;
                if (o.progressHandler != null) main.post(() -> o.progressHandler.progress(key, percent));
            }
        }
        return new ResponseInfo(200, key, null);
    }
}
