/*
 * Builds Volley requests on the caller's RequestQueue and turns their replies into toasts. getData
 * sends no body, postData sends params as a JSON body, and postFormData sends string params
 * form-encoded; each hands the caller's listeners straight to Volley. processResponse and
 * processError take a parsed reply or a VolleyError, log it with the URL, and pick the message to
 * show through NotificationUtils.
 */
package com.garmelix.module.tools;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.coder.zzq.smartshow.NotificationUtils;
import com.garmelix.module.listener.OnHttpSuccessListener;
import com.garmelix.module.volley.MyJsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpUtil {
    private final static String TAG = "HttpUtil";

    public static void getData(RequestQueue queue, int method, String url,
                               Response.Listener<JSONObject> listener,
                               Response.ErrorListener errorListener,
                               final Map<String, String> headers){
        // A null headers map becomes an empty one, so getHeaders never returns null to Volley.
        final Map<String, String> finalHeaders = headers == null ? new HashMap<String, String>() : headers;
        MyJsonObjectRequest request = new MyJsonObjectRequest(method, url, null, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                return finalHeaders;
            }
        };
        // Volley's retry policy here means a 20000 ms timeout, one retry, and a backoff multiplier
        // of 1.0, so the retry also waits 20 s.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        queue.add(request);
    }

    public static void postData(RequestQueue queue, int method, String url,
                               Response.Listener<JSONObject> listener,
                               Response.ErrorListener errorListener,
                               Map<String, Object> params,
                               final Map<String, String> headers){
        final Map<String, String> finalHeaders = headers == null ? new HashMap<String, String>() : headers;
        MyJsonObjectRequest request = new MyJsonObjectRequest(method, url, new JSONObject(params), listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                // These puts go into the caller's own map when one was passed, so that map keeps
                // the Accept and Content-Type entries after the call.
                finalHeaders.put("Accept", "application/json");
                finalHeaders.put("Content-Type", "application/json; charset=UTF-8");
                return finalHeaders;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        queue.add(request);
    }

    public static void postFormData(RequestQueue queue, int method, String url,
                                    Response.Listener<String> listener,
                                    Response.ErrorListener errorListener,
                                    final Map<String, String> params,
                                    final Map<String, String> headers) {
        final Map<String, String> finalHeaders = headers == null ? new HashMap<String, String>() : headers;
        // No retry policy is set here, so this request keeps StringRequest's default.
        StringRequest request = new StringRequest(method, url, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                finalHeaders.put("Accept", "application/json");
                return finalHeaders;
            }

            @Override
            protected Map<String, String> getParams() {
                // Volley encodes these pairs into the form body that getBodyContentType declares.
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        queue.add(request);
    }

    public static void processResponse(Context context, JSONObject response, String url, String successMsg,
                                       String errorMsg, OnHttpSuccessListener listener) {
        Log.d(TAG, "response -> url = " + url + ", response = " + response);
        try {
            // A reply without "code" keeps 0 and is handled as a failure.
            int code = 0;
            if (response.has("code")) {
                code = response.getInt("code");
            }
            // Only 1 and 200 count as success. For example, {"code":200} calls listener.success,
            // while {"code":0,"msg":"x"} shows "x".
            if (code == 1 || code == 200) {
                if (!TextUtils.isEmpty(successMsg)) {
                    NotificationUtils.showToast(context.getApplicationContext(), successMsg);
                }
                if (listener != null) {
                    listener.success(response);
                }
            } else {
                if (!TextUtils.isEmpty(errorMsg)) {
                    NotificationUtils.showToast(context.getApplicationContext(), errorMsg);
                    // A non-empty errorMsg replaces the server's own message, and the method
                    // returns before reading it.
                    return;
                }
                String message = "服务器异常，请稍候再试！";
                if (response.has("msg")) {
                    message = response.getString("msg");
                }
                // When the reply has both keys, "message" wins over "msg".
                if (response.has("message")) {
                    message = response.getString("message");
                }
                NotificationUtils.showToast(context.getApplicationContext(), message);
            }
        } catch (Exception e) {
            // A JSONException, such as a "code" that cannot be read as an int, ends up here, so no
            // toast is shown and the listener is not called.
            e.printStackTrace();
        }
    }

    public static void processError(Context context, VolleyError volleyError, String url, String errorMsg) {
        Log.d(TAG, "error -> url = " + url + ", errorMsg = " + errorMsg);
        // Errors without a network response, such as a timeout, fall through to errorMsg alone.
        if (volleyError.networkResponse != null) {
            byte[] error = volleyError.networkResponse.data;
            int errorCode = volleyError.networkResponse.statusCode;
            if (error != null) {
                // The bytes are decoded with the platform default charset.
                String errorStr = new String(error);
                Log.d(TAG, "error -> url = " + url + ", errorCode = " + errorCode + ", error = " + errorStr);
                try {
                    JSONObject errorJson = new JSONObject(errorStr);
                    if (errorJson.has("description")) {
                        String msg = errorJson.getString("description");
                        // Without an errorMsg the description is shown alone.
                        errorMsg = TextUtils.isEmpty(errorMsg) ? msg : errorMsg + " " + msg;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // With neither an errorMsg nor a "description" in the error body, no toast is shown.
        if (!TextUtils.isEmpty(errorMsg)) {
            NotificationUtils.showToast(context.getApplicationContext(), errorMsg);
        }
    }
}
