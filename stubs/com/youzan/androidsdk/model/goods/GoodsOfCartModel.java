// Stand-in for the Youzan shop SDK's GoodsOfCartModel (not served by any registry); see YzModel.
package com.youzan.androidsdk.model.goods;

import com.youzan.androidsdk.model.YzModel;

import org.json.JSONObject;

public class GoodsOfCartModel extends YzModel {
    public GoodsOfCartModel(JSONObject data) {
        super(data);
    }
}
