/*
 * Read-only shop entry filled from JSON and read through its getters.
 */
package cn.zalvovo.rhino.entity.ResponseEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

import java.util.List;

/**
 * One shop with its logo, average rebate rate, page url and a few of its goods.
 */
public class ShopList extends CommEntity {
    /**
     * shop_id is text, so ids are handled as strings, not numbers.
     */
    @JsonNode(key = "shop_id")
    private String shop_id;
    @JsonNode(key = "shop_name")
    private String shop_name;
    @JsonNode(key = "logo")
    private String logo;
    @JsonNode(key = "shop_url")
    private String shop_url;
    /**
     * commission_rate_avg is text and must be parsed before any numeric use.
     */
    @JsonNode(key = "commission_rate_avg")
    private String commission_rate_avg;
    /**
     * Uses GoodsList, the same item type as the goods pages, so a shop's goods have the same
     * fields as other goods.
     */
    @JsonNode(key = "goods_list")
    private List<GoodsList> goods_list;

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getLogo() {
        return logo;
    }

    public String getShop_url() {
        return shop_url;
    }

    public String getCommission_rate_avg() {
        return commission_rate_avg;
    }

    public List<GoodsList> getGoods_list() {
        return goods_list;
    }
}
