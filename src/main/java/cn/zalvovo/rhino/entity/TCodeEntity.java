package cn.zalvovo.rhino.entity;

import sydelio.sydelio.json.JsonNode;

/**
 * The JSON inside an Alipay url's "tcode" parameter: buyer and order ids.
 */
public class TCodeEntity {
    @JsonNode(key = "buyerId")
    public String buyerId;
    /**
     * bizOrderIds is a single string even when it names several orders.
     */
    @JsonNode(key = "bizOrderIds")
    public String bizOrderIds;
}
