// Stand-in for a Youzan shop SDK page event (not served by any registry); see Event.
package com.youzan.androidsdk.event;

import android.content.Context;
import com.youzan.androidsdk.model.goods.GoodsOfCartModel;
import org.json.JSONObject;
import org.json.JSONException;

public abstract class AbsBuyNowEvent extends Event {
    public String subscribe() { return "buyNow"; }

    public void handle(Context c, String data) throws JSONException { call(c, new GoodsOfCartModel(new JSONObject(data))); }

    public abstract void call(Context context, GoodsOfCartModel goods);
}
