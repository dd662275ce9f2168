// Stand-in for the Youzan shop SDK's data models (not served by any registry): a model keeps the JSON object
// the page sent; toString is the class name followed by that JSON, which the project strips and parses.
package com.youzan.androidsdk.model;

import org.json.JSONObject;

public class YzModel {
    protected final JSONObject data;

    public YzModel(JSONObject data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + data;
    }
}
