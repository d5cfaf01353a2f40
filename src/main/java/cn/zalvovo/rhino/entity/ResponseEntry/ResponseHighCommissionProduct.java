/*
 * Serializable record with three public fields. The price and commission rate are primitive
 * doubles that read 0.0 when unset, and the item URL is a String.
 */
package cn.zalvovo.rhino.entity.ResponseEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

import java.io.Serializable;

/**
 * <code>{@link ResponseHighCommissionProduct}</code>
 * summary entry
 */
public class ResponseHighCommissionProduct extends CommEntity implements Serializable {
    @JsonNode(key = "current_price")
    public double currentPrice;
    @JsonNode(key = "commission_rate")
    public double commissionRate;
    @JsonNode(key = "item_url")
    public String itemUrl;
}
