package cn.zalvovo.rhino.entity.RequestEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

import java.io.Serializable;

/**
 * Goods id and platform (1 Taobao, 2 Tmall, 3 JD) asked for a high-commission offer (3005);
 * passed to SearchGoodsResultActivity as an Intent extra.
 */
public class RequestHighCommissionProduct extends CommEntity implements Serializable {
    /**
     * It is Serializable so it can travel in an Intent, and every field added must be serializable
     * too.
     */
    @JsonNode(key = "goodsId")
    public String goodsId;
    @JsonNode(key = "platFormId")
    public int platFormId;
}
