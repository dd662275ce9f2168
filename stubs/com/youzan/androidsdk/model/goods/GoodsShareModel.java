// Stand-in for the Youzan shop SDK's GoodsShareModel (not served by any registry): the page's share data.
package com.youzan.androidsdk.model.goods;

import com.youzan.androidsdk.model.YzModel;

import org.json.JSONObject;

public class GoodsShareModel extends YzModel {
    public GoodsShareModel(JSONObject data) {
        super(data);
    }

    public String getTitle() { return data.optString("title"); }
    public String getLink() { return data.optString("link"); }
    public String getImgUrl() { return data.optString("imgUrl"); }
    public String getDesc() { return data.optString("desc"); }
    public int getImgWidth() { return data.optInt("imgWidth"); }
    public int getImgHeight() { return data.optInt("imgHeight"); }
    public String getTimeLineTitle() { return data.optString("timeLineTitle"); }
}
