/*
 * Read-only holder for one goods record. Its fields are filled from the JSON keys named in their
 * @JsonNode annotations and are read only through getters, because the class declares no setters
 * or constructor.
 */
package cn.zalvovo.rhino.entity.ResponseEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

public class GoodsEntry extends CommEntity {
    @JsonNode(key = "goods_id")
    private String goods_id;

    @JsonNode(key = "campagin_url")
    private String campagin_url;

    @JsonNode(key = "name")
    private String name;

    @JsonNode(key = "thumb_pic")
    private String thumb_pic;

    /**
     * Boxed Double, so this and the other Double fields stay null rather than 0.0 when never
     * assigned; callers that unbox them must check for null first.
     */
    @JsonNode(key = "origial_price")
    private Double origial_price;

    @JsonNode(key = "price")
    private Double price;

    @JsonNode(key = "commission_rate")
    private Double commission_rate;

    @JsonNode(key = "shop_name")
    private String shop_name;


    @JsonNode(key = "platform_icon")
    private String platform_icon;
    /**
     * Primitive int, so this field and the two 30-day counts below read 0 when never assigned,
     * which cannot be told apart from a real zero.
     */
    @JsonNode(key = "sales_platform")
    private int sales_platform;
    @JsonNode(key = "order_volume_30days")
    private int order_volume_30days;
    @JsonNode(key = "sales_volume_30days")
    private int sales_volume_30days;

    public String getGoods_id() {
        return goods_id;
    }

    public String getCampagin_url() {
        return campagin_url;
    }

    public String getName() {
        return name;
    }

    public String getThumb_pic() {
        return thumb_pic;
    }

    public Double getOrigial_price() {
        return origial_price;
    }

    public Double getPrice() {
        return price;
    }

    public Double getCommission_rate() {
        return commission_rate;
    }

    public String getShop_name() {
        return shop_name;
    }

    public int getSales_platform() {
        return sales_platform;
    }

    public String getPlatform_icon() {
        return platform_icon;
    }

    public int getOrder_volume_30days() {

        return order_volume_30days;
    }

    public int getSales_volume_30days() {
        return sales_volume_30days;
    }
}
