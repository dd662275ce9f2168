// Stand-in for a Youzan shop SDK page event (not served by any registry); see Event.
package com.youzan.androidsdk.event;

import android.content.Context;
import com.youzan.androidsdk.model.trade.TradePayFinishedModel;
import org.json.JSONObject;
import org.json.JSONException;

public abstract class AbsPaymentFinishedEvent extends Event {
    public String subscribe() { return "paymentFinished"; }

    public void handle(Context c, String data) throws JSONException { call(c, new TradePayFinishedModel(new JSONObject(data))); }

    public abstract void call(Context context, TradePayFinishedModel trade);
}
