/*
 * Base activity for screens that make HTTP requests with Volley. It creates its own request queue
 * before the base class's onCreate runs, stops it in onDestroy, and exposes helpers that pass that
 * queue, or the activity itself, on to HttpUtil. Subclasses send requests with getData, postData
 * and postFormData, and handle replies with processResponse and processError.
 */
package com.garmelix.module.activity.base;

import android.os.Bundle;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.garmelix.module.listener.OnHttpSuccessListener;
import com.garmelix.module.tools.HttpUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * 用于网络请求的activity基类
 */
public abstract class HttpBaseActivity extends BaseActivity {

    /**
     * Each activity instance gets its own Volley queue, built from the application context rather
     * than the activity, and stopped with the activity.
     */
    protected RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The null check creates the queue once per instance, before super.onCreate, so it already
        // exists during the base class's creation.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers before the base teardown.
        requestQueue.stop();
        super.onDestroy();
    }

    /**
     * 解析返回的json字符串
     */
    public void processResponse(String data, String url, String successMsg,
                                String errorMsg, OnHttpSuccessListener listener) {
        // If parsing or the delegated handling throws, the exception is printed and nothing else
        // is reported from here.
        try {
            JSONObject jsonObject = new JSONObject(data);
            processResponse(jsonObject, url, successMsg, errorMsg, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void processResponse(JSONObject jsonObject, String url, String successMsg,
                                String errorMsg, OnHttpSuccessListener listener) {
        // Hands this activity to HttpUtil along with the parsed object, the URL, both messages and
        // the listener.
        HttpUtil.processResponse(this, jsonObject, url, successMsg, errorMsg, listener);
    }

    /**
     * 解析volley返回的error回调
     */
    public void processError(VolleyError error, String url, String errorMsg) {
       // Reports a Volley error through HttpUtil using this activity and the given fallback
       // message.
       HttpUtil.processError(this, error, url, errorMsg);
    }

    /**
     * getData sends headers only. postData takes object values and headers, and
     * postFormData returns the raw string response.
     */
    public void getData(int method, String url, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener, Map<String, String> headerMap) {
        HttpUtil.getData(requestQueue, method, url, successListener, errorListener, headerMap);
    }

    public void postData(int method, String url,
                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                         Map<String, Object> paramsMap, Map<String, String> headerMap) {
        HttpUtil.postData(requestQueue, method, url, listener, errorListener, paramsMap, headerMap);
    }

    protected void postFormData(int method, String url, Response.Listener<String> listener,
                                Response.ErrorListener errorListener, final Map<String, String> paramsMap,
                                final Map<String, String> headerMap) {
        // Unlike the other two request helpers, this one is protected and takes only string
        // parameters.
        HttpUtil.postFormData(requestQueue, method, url, listener, errorListener, paramsMap, headerMap);
    }
}
