/*
 * Callback for a successful HTTP response; it may throw JSONException while handling the data.
 */
package com.garmelix.module.listener;

import org.json.JSONException;

public interface OnHttpSuccessListener {
    // data 为服务器返回的整个 json
    void success(Object data) throws JSONException;
}
