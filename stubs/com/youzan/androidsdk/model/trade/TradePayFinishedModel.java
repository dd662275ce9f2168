// Stand-in for the Youzan shop SDK's TradePayFinishedModel (not served by any registry); see YzModel.
package com.youzan.androidsdk.model.trade;

import com.youzan.androidsdk.model.YzModel;

import org.json.JSONObject;

public class TradePayFinishedModel extends YzModel {
    public TradePayFinishedModel(JSONObject data) {
        super(data);
    }
}
