/*
 * Relays Polyv downloader callbacks for one video. Each callback fires an event through the
 * PolyvUtil singleton and mirrors a state label and byte counts into the download database. The
 * same PolyvDownloadInfo object is changed in place, so its percent and total follow the latest
 * progress.
 */
package cyrenor.module.M0017_Polyv.implement.listener;

import android.content.Context;

import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;

import core.object.DoInvokeResult;

import cyrenor.module.M0017_Polyv.PolyvUtil;
import cyrenor.module.M0017_Polyv.implement.bean.PolyvDownloadInfo;
import cyrenor.module.M0017_Polyv.implement.db.PolyvDownloadSQLiteHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadListener implements IPolyvDownloaderProgressListener2 {

    private final PolyvDownloadInfo downloadInfo;
    private String uniqueKey;
    private final Context mContext;

    public DownloadListener(PolyvDownloadInfo downloadInfo, String uniqueKey, Context mContext) {
        this.downloadInfo = downloadInfo;
        this.uniqueKey = uniqueKey;
        this.mContext = mContext;
    }

    @Override
    public void onDownloadSuccess(int total) {
        // The result is tagged with the unique key given at construction, so success and fail
        // events carry that key together with the video id.
        DoInvokeResult result = new DoInvokeResult(uniqueKey);
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", 0);
            obj.put("id", downloadInfo.getVid());
            result.setResultNode(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PolyvUtil.getInstance().fireEvent("success",result);
        // Percent holds a byte count, not a ratio, because onDownload stores current there.
        // Setting it to total marks completion: with total 1000 the stored pair becomes 1000/1000.
        downloadInfo.setPercent(downloadInfo.getTotal());
        // The success label is written first, then update persists the percent that was just set.
        PolyvDownloadSQLiteHelper.getInstance(mContext).updateState(downloadInfo, "成功");
        PolyvDownloadSQLiteHelper.getInstance(mContext).update(downloadInfo, downloadInfo.getPercent(), downloadInfo.getTotal());


    }

    @Override
    public void onDownloadFail(PolyvDownloaderErrorReason reason) {
        System.out.println("下载失败");
        DoInvokeResult result = new DoInvokeResult(uniqueKey);
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", 0);
            obj.put("id", downloadInfo.getVid());
            obj.put("message", reason.getCause().getMessage());
            result.setResultNode(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On failure only updateState runs, with the failure label, so the last stored byte counts are
        // not rewritten.
        PolyvUtil.getInstance().fireEvent("fail",result);
        PolyvDownloadSQLiteHelper.getInstance(mContext).updateState(downloadInfo, "失败");


    }

    @Override
    public void onDownload(long current, long total) {

        // A callback with current at zero or below is ignored entirely: no progress event fires,
        // the object is not changed and nothing is written to the database.
        if (current > 0) {
            PolyvUtil.getInstance().fireDownloadProgress(downloadInfo.getVid(),total, current);
            downloadInfo.setPercent(current);
            downloadInfo.setTotal(total);
            // Every progress tick writes the label and the counts, so the stored row tracks the
            // latest current and total.
            PolyvDownloadSQLiteHelper.getInstance(mContext).updateState(downloadInfo, "下载中");
            PolyvDownloadSQLiteHelper.getInstance(mContext).update(downloadInfo, current, total);
        }
    }
}
