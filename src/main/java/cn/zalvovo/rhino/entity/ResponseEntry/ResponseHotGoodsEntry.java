/*
 * One hot goods item with public annotated fields and getter and setter pairs, plus
 * _getSalePlatform, which turns the numeric sales_platform code into a display label. The price
 * and commission rate are primitive doubles but are exposed through boxed Double accessors.
 */
package cn.zalvovo.rhino.entity.ResponseEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

import java.io.Serializable;

/**
 * <code>{@link ResponseHotGoodsEntry}</code>
 * summary entry
 */
public class ResponseHotGoodsEntry extends CommEntity implements Serializable {
    @JsonNode(key = "goods_id")
    public int goods_id;
    @JsonNode(key = "name")
    public String name;
    @JsonNode(key = "price")
    public double price;
    @JsonNode(key = "sales_volume")
    public int sales_volume;
    @JsonNode(key = "commission_rate")
    public double commission_rate;
    @JsonNode(key = "campagin_url")
    public String campagin_url;
    @JsonNode(key = "thumb_pic")
    public String thumb_pic;
    @JsonNode(key = "sales_platform")
    public int sales_platform;

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Autoboxes the primitive price, so the result is never null; it is 0.0 when unset.
     */
    public Double getPrice() {
        return price;
    }

    /**
     * Unboxes the argument into the primitive field, so passing null throws NullPointerException.
     */
    public void setPrice(Double price) {
        this.price = price;
    }

    public int getSales_volume() {
        return sales_volume;
    }

    public void setSales_volume(int sales_volume) {
        this.sales_volume = sales_volume;
    }

    public Double getCommission_rate() {
        return commission_rate;
    }

    /**
     * Same boxing rule as setPrice: a null argument throws NullPointerException on unboxing.
     */
    public void setCommission_rate(Double commission_rate) {
        this.commission_rate = commission_rate;
    }

    public String getCampagin_url() {
        return campagin_url;
    }

    public void setCampagin_url(String campagin_url) {
        this.campagin_url = campagin_url;
    }

    public String getThumb_pic() {
        return thumb_pic;
    }

    public void setThumb_pic(String thumb_pic) {
        this.thumb_pic = thumb_pic;
    }

    /**
     * Maps sales_platform through the switch: codes 1, 2 and 3 each give a fixed label. Any other
     * value, including the default 0, falls through to the empty string; for example, 3 returns
     * the third label and 4 returns "".
     */
    public String _getSalePlatform() {
        String spString = "";
        switch (this.sales_platform) {
            case 1:
                spString = "天猫";
                break;
            case 2:
                spString = "淘宝";
                break;
            case 3:
                spString = "京东";
                break;
        }
        return spString;
    }
}
