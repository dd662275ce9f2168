// Stand-in for a Youzan shop SDK page event (not served by any registry); see Event.
package com.youzan.androidsdk.event;

import android.content.Context;
import com.youzan.androidsdk.model.goods.GoodsOfSettleModel;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;

public abstract class AbsAddUpEvent extends Event {
    public String subscribe() { return "addUp"; }

    public void handle(Context c, String data) throws JSONException {
        JSONArray a = new JSONArray(data);
        List<GoodsOfSettleModel> list = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) list.add(new GoodsOfSettleModel(a.getJSONObject(i)));
        call(c, list);
    }

    public abstract void call(Context context, List<GoodsOfSettleModel> goods);
}
