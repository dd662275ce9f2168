/*
 * Fetches a video's metadata from the Polyv SDK client on a background thread and passes it to the
 * listener on the main thread. Only the first vid given to execute is read. Any exception is
 * logged and becomes a null result, so the listener must accept null.
 */
package cyrenor.module.M0017_Polyv.implement.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.vo.PolyvVideoVO;

import cyrenor.module.M0017_Polyv.implement.inters.ILoadVideoInfoListener;

/**
 * 在后台线程加载视频信息，完成后在主线程回调 onloaded；获取失败时回调 null。
 */
public class LoadVideoInfoTask extends AsyncTask<String, Void, PolyvVideoVO> {
    private final ILoadVideoInfoListener listener;

    public LoadVideoInfoTask(ILoadVideoInfoListener listener) {
        this.listener = listener;
    }

    @Override
    protected PolyvVideoVO doInBackground(String... vids) {
        try {
            return PolyvSDKClient.getInstance().getVideoVO(vids[0]);
        } catch (Exception e) {
            Log.e("LoadVideoInfoTask", "获取视频信息失败 " + vids[0], e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(PolyvVideoVO video) {
        listener.onloaded(video);
    }
}
