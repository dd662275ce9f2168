// Stand-in for the Youzan shop SDK's GoodsOfSettleModel (not served by any registry); see YzModel.
package com.youzan.androidsdk.model.goods;

import com.youzan.androidsdk.model.YzModel;

import org.json.JSONObject;

public class GoodsOfSettleModel extends YzModel {
    public GoodsOfSettleModel(JSONObject data) {
        super(data);
    }
}
