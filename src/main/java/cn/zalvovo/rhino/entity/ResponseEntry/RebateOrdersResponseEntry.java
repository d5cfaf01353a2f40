/*
 * Read-only order row filled from JSON. Every field except platform_type is text, so commission
 * and price must be parsed before any arithmetic.
 */
package cn.zalvovo.rhino.entity.ResponseEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

/**
 * One rebate order: platform (1 Taobao, 2 Tmall, 3 JD), date in seconds, status text.
 */
public class RebateOrdersResponseEntry extends CommEntity {
    @JsonNode(key = "platform_type")
    private int platform_type;
    /**
     * order_date holds seconds as text, so a millisecond date needs the parsed value times 1000.
     */
    @JsonNode(key = "order_date")
    private String order_date;
    @JsonNode(key = "order_id")
    private String order_id;
    @JsonNode(key = "goods_name")
    private String goods_name;
    /**
     * order_status is display text, not a numeric code.
     */
    @JsonNode(key = "order_status")
    private String order_status;
    @JsonNode(key = "commission")
    private String commission;
    @JsonNode(key = "price")
    private String price;

    public int getPlatform_type() {
        return platform_type;
    }

    public String getOrder_date() {
        return order_date;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getCommission() {
        return commission;
    }

    public String getPrice() {
        return price;
    }
}
