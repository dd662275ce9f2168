/*
 * Uploads an optional audio file, an optional video file and a list of pictures to Qiniu storage
 * while a wait dialog shows progress for each kind, then reports either one success with the audio
 * bean and the uploaded beans or one failure. init must run first to create the UploadManager and
 * the dialog. Audio and video upload in parallel and pictures one after another, and each kind
 * sets its own finish flag when done; uploadSuccess reports only once all three flags are set.
 * Each file gets an upload token signed with HMAC-SHA1, and each file that succeeds gets a signed
 * download URL that is valid for one hour. cancel, reached from a failure or from the dialog,
 * marks the running uploads as cancelled and clears the shared state.
 */
package com.garmelix.module.tools;

import android.content.Context;

import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.utils.UrlSafeBase64;
import com.garmelix.module.Constants;
import com.garmelix.module.bean.FileBean;
import com.garmelix.module.custom.FileUploadWaitDialog;
import com.garmelix.module.listener.OnQiniuUploadListener;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * 功能：七牛云
 */
public class QiniuUtil implements FileUploadWaitDialog.OnFileUploadWaitCancelListener {

    /**
     * All callers share the flags and lists of this one instance, so only one batch can run at a
     * time.
     */
    private static QiniuUtil instance = new QiniuUtil();
    private OnQiniuUploadListener mQiniuUploadListener;
    private UploadManager uploadManager;
    private static final String ENCODING = "UTF-8";
    private static final String MAC_NAME = "HmacSHA1";
    private FileUploadWaitDialog mDialog;
    /**
     * The SDK reads this flag through the cancellation signals, possibly on another thread;
     * volatile makes a value set by cancel visible there.
     */
    private volatile boolean isCancelled = false;
    private boolean isFailReported;
    /**
     * Finish flags for each kind; upload marks a kind with nothing to send as finished straight
     * away.
     */
    private boolean isAudioFinish;
    private boolean isVideoFinish;
    private boolean isPicFinish;
    private FileBean audioFileBean;
    /**
     * The video bean goes first, then pictures in upload order; the audio bean is kept apart in
     * audioFileBean.
     */
    private List<FileBean> uploadedFiles = new ArrayList<>();

    public static QiniuUtil getInstance() {
        return instance;
    }

    /**
     * 注册 上传成功 失败 的状态变化监听
     *
     * @param mQiniuUploadListener OnQiniuUploadListener
     */
    public void setOnQiniuUploadListener(OnQiniuUploadListener mQiniuUploadListener) {
        this.mQiniuUploadListener = mQiniuUploadListener;
    }

    /**
     * Builds the upload manager with automatic zone selection, and the dialog whose cancel action
     * reaches onCancel.
     */
    public void init(Context context) {
        Configuration config = new Configuration.Builder()
                .zone(Zone.httpAutoZone)
                .build();
        uploadManager = new UploadManager(config);
        mDialog = new FileUploadWaitDialog(context);
        mDialog.setFileUploadWaitCancelListener(this);
    }

    /**
     * The dialog rows are numbered by kind: 3 for audio, 2 for video and 1 for pictures. Both
     * flags for this batch are reset here, and cancel clears the rest.
     */
    public void upload(FileBean audioFile, FileBean videoFile, List<FileBean> picFiles) {
        isCancelled = false;
        isFailReported = false;

        if (audioFile == null) {
            isAudioFinish = true;
            mDialog.setUploadProgressVisible(3, false);
        } else {
            mDialog.setUploadProgressVisible(3, true);
            audioFileBean = audioFile;
            uploadAudio(audioFile);
            mDialog.setUploadAlreadyCount(3, 1);
        }

        if (videoFile == null) {
            isVideoFinish = true;
            mDialog.setUploadProgressVisible(2, false);
        } else {
            mDialog.setUploadProgressVisible(2, true);
            uploadVideo(videoFile);
            mDialog.setUploadAlreadyCount(2, 1);
        }

        if (picFiles == null || picFiles.size() == 0) {
            isPicFinish = true;
            mDialog.setUploadProgressVisible(1, false);
        } else {
            mDialog.setUploadProgressVisible(1, true);
            uploadPics(0, picFiles);
            mDialog.setPicCount(picFiles.size());
            mDialog.setUploadAlreadyCount(1, 1);
        }

        // With nothing to upload, all three flags are already true, so uploadSuccess reports at
        // once without showing the dialog.
        if (audioFile != null || videoFile != null || (picFiles != null && picFiles.size() > 0)) {
            mDialog.show();
        } else uploadSuccess(-1);
    }

    /**
     * The local file name is used as the storage key, so the token's scope is bucket:name and the
     * download URL is built from the same name.
     */
    private void uploadAudio(final FileBean audioFileBean) {
        try {
            File audioFile = new File(audioFileBean.getPath());
            final String fileName = audioFile.getName();
            String token = getToken(Constants.bucket, Constants.accessKey, Constants.secretKey, fileName);
            uploadManager.put(audioFile, fileName, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                    isAudioFinish = true;
                    if (info.isOK()) {
                        LogUtils.i("audio ===> " + fileName + ",upload success! ");
                        mDialog.setUploadAlreadyCount(3, 1);

                        audioFileBean.setUrl(getDownloadUrl(fileName));
                        uploadSuccess(3);
                    } else {
                        LogUtils.i("audio ===> " + fileName + ",upload fail! ");
                        uploadFail(3);
                    }
                }
            }, new UploadOptions(null, null, false, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    mDialog.setUploadProgress(3, percent * 100);
                }
            }, new UpCancellationSignal() {
                @Override
                public boolean isCancelled() {
                    return isCancelled;
                }
            }));
        } catch (Exception ex) {
            uploadFail(3);
            ex.printStackTrace();
        }
    }

    private void uploadVideo(final FileBean videoFileBean) {
        try {
            File videoFile = new File(videoFileBean.getPath());
            final String fileName = videoFile.getName();
            String token = getToken(Constants.bucket, Constants.accessKey, Constants.secretKey, fileName);
            uploadManager.put(videoFile, fileName, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                    isVideoFinish = true;
                    if (info.isOK()) {
                        LogUtils.i("video ===> " + fileName + ",upload success! ");
                        mDialog.setUploadAlreadyCount(2, 1);

                        videoFileBean.setUrl(getDownloadUrl(fileName));
                        // The cover image uses the unsigned URL plus a vframe query that asks for
                        // a JPEG frame at offset 1.
                        videoFileBean.setPic(getTempDownloadUrl("http://media.example/", fileName) + "?vframe/jpg/offset/1");

                        // Inserted at index 0, so the video stays ahead of the pictures whichever
                        // finishes first.
                        uploadedFiles.add(0, videoFileBean);
                        uploadSuccess(2);
                    } else {
                        LogUtils.i("video ===> " + fileName + ",upload fail! ");
                        uploadFail(2);
                    }
                }
            }, new UploadOptions(null, null, false, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    mDialog.setUploadProgress(2, percent * 100);
                }
            }, new UpCancellationSignal() {
                @Override
                public boolean isCancelled() {
                    return isCancelled;
                }
            }));
        } catch (Exception ex) {
            uploadFail(2);
            ex.printStackTrace();
        }
    }

    /**
     * Uploads picFiles one at a time: each success recurses with index + 1, so the pictures finish
     * in list order, and index == size marks the end of the chain. For example, with 3 pictures,
     * once index 0 succeeds the dialog count becomes 2.
     */
    private void uploadPics(final int index, final List<FileBean> picFiles) {
        if (picFiles == null || picFiles.size() == 0) return;

        if (index == picFiles.size()) {
            isPicFinish = true;
            uploadSuccess(1);
            return;
        }

        try {
            final FileBean picFileBean = picFiles.get(index);
            File picFile = new File(picFileBean.getPath());
            final String fileName = picFile.getName();
            String token = getToken(Constants.bucket, Constants.accessKey, Constants.secretKey, fileName);
            uploadManager.put(picFile, fileName, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                    // A failed picture ends the chain, and the pictures after it are not tried.
                    if (info.isOK()) {
                        LogUtils.i("pic ===> " + fileName + ",upload success! ");
                        mDialog.setUploadAlreadyCount(1, index + 2);

                        picFileBean.setUrl(getDownloadUrl(fileName));
                        uploadedFiles.add(picFileBean);

                        uploadPics(index + 1, picFiles);
                    } else {
                        LogUtils.i("pic ===> " + fileName + ",upload fail! ");
                        uploadFail(1);
                    }
                }
            }, new UploadOptions(null, null, false, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    mDialog.setUploadProgress(1, percent * 100);
                }
            }, new UpCancellationSignal() {
                @Override
                public boolean isCancelled() {
                    return isCancelled;
                }
            }));
        } catch (Exception ex) {
            uploadFail(1);
            ex.printStackTrace();
        }
    }

    /**
     * Reports only once all three kinds are finished. cancel then closes the dialog and resets the
     * flags and stored beans for the next batch.
     */
    private void uploadSuccess(int type) {
        if (isAudioFinish && isVideoFinish && isPicFinish) {
            if (mQiniuUploadListener != null) mQiniuUploadListener.uploadSuccess(audioFileBean, uploadedFiles);
            cancel();
        }
    }

    private void uploadFail(int type) {
        // The uploads that the first failure or the user's cancel stopped end here too: only the
        // first failure of an upload is reported.
        if (isFailReported) return;
        isFailReported = true;
        if (mQiniuUploadListener != null) mQiniuUploadListener.uploadFail();
        cancel();
    }

    /**
     * Resets the per-batch state so a new upload starts from scratch; isFailReported is left for
     * upload to reset.
     */
    public void cancel() {
        isCancelled = true;
        if (mDialog != null) mDialog.cancel();
        isAudioFinish = false;
        isVideoFinish = false;
        isPicFinish = false;
        audioFileBean = null;
        uploadedFiles.clear();
    }

    @Override
    public void onCancel() {
        cancel();
    }

    /**
     * Builds a signed download URL. The expiry e is the current Unix time in seconds plus 3600, so
     * at t seconds it is t + 3600. The whole URL is signed with HMAC-SHA1 and the secret key, and
     * then &token=accessKey:signature is appended. Returns null when signing throws.
     */
    public String getDownloadUrl(String localFileName) {
        long effectiveTime = System.currentTimeMillis() / 1000; // 当前时间戳
        effectiveTime += 3600; // 1小时后过期

        String baseUrl = getTempDownloadUrl("http://media.example/", localFileName);
        String downloadUrl = baseUrl + "?e=" + effectiveTime;

        String signVal;
        try {
            signVal = UrlSafeBase64.encodeToString(hmacSHA1Encrypt(downloadUrl, Constants.secretKey));
            return downloadUrl + "&token=" + Constants.accessKey + ":" + signVal;
        } catch (Exception ex) {
            LogUtils.e(ex.getMessage());
        }

        return null;
    }

    private String getTempDownloadUrl(String domain, String localFileName) {
        if (IOUtils.getHttpUrlPath(domain) == null) return "http://" + domain + "/" + URLEncoder.encode(localFileName);
        else return domain + "/" + URLEncoder.encode(localFileName);
    }

    /**
     * The upload policy is JSON with scope bucket:key and a deadline one hour ahead, encoded in
     * URL-safe Base64. It is signed with HMAC-SHA1 and the secret key and joined as
     * accessKey:signature:policy.
     */
    private static String getToken(String bucket, String access_key, String secret_key, String newfileName) throws Exception {
        JSONObject obj = new JSONObject();
        obj.put("deadline", (System.currentTimeMillis() / 1000) + 3600);
        obj.put("scope", bucket + ":" + newfileName);
        String encode = UrlSafeBase64.encodeToString((obj.toString()).getBytes());

        byte[] sign = hmacSHA1Encrypt(encode, secret_key);
        String encodedSign = UrlSafeBase64.encodeToString(sign);
        String token = access_key + ":" + encodedSign + ":" + encode;
        return token;
    }

    /**
     * Key and text are both taken as UTF-8 bytes; the method returns the raw 20-byte digest, which
     * callers encode in URL-safe Base64.
     */
    public static byte[] hmacSHA1Encrypt(String encryptText, String encryptKey) throws Exception {
        byte[] data = encryptKey.getBytes(ENCODING);
        // 根据给定的字节数组构造一个密钥,第二参数指定一个密钥算法的名称
        SecretKeySpec secretKey = new SecretKeySpec(data, MAC_NAME);
        // 生成一个指定 Mac 算法 的 Mac 对象
        Mac mac = Mac.getInstance(MAC_NAME);
        // 用给定密钥初始化 Mac 对象
        mac.init(secretKey);

        byte[] text = encryptText.getBytes(ENCODING);
        // 完成 Mac 操作
        return mac.doFinal(text);
    }
}
