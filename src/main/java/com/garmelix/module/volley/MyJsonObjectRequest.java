/*
 * Volley JSON request that decodes every response body as UTF-8, whatever charset the headers
 * declare, then parses it into a JSONObject. Cache headers are still taken from the response.
 */
package com.garmelix.module.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * 返回内容一律按 UTF-8 解析的 JsonObjectRequest（服务器的 Content-Type 常不带 charset）。
 */
public class MyJsonObjectRequest extends JsonObjectRequest {

    public MyJsonObjectRequest(int method, String url, JSONObject jsonRequest,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, StandardCharsets.UTF_8);
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Invalid JSON or any other failure becomes a ParseError, which Volley delivers to the
            // error listener.
            return Response.error(new ParseError(e));
        }
    }
}
