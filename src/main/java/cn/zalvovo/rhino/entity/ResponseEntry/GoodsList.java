/*
 * Mutable goods record built from JSON, with each field annotated with the key it maps to. Every
 * field has a plain getter and setter pair, so values can be read after parsing or overwritten by
 * calling code. The prices and rate are boxed Double and the event times boxed Long, so they may
 * be null, while shop_type and both volume counts are primitive ints that start at 0.
 */
package cn.zalvovo.rhino.entity.ResponseEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

public class GoodsList extends CommEntity {
    @JsonNode(key = "goods_id")
    private String goods_id;
    @JsonNode(key = "item_url")
    private String item_url;
    @JsonNode(key = "title")
    private String title;
    @JsonNode(key = "pic")
    private String pic;
    /**
     * price and current_price are two separate fields; nothing here relates them or checks that
     * one is not above the other.
     */
    @JsonNode(key = "price")
    private Double price;
    @JsonNode(key = "current_price")
    private Double current_price;
    @JsonNode(key = "commission_rate")
    private Double commission_rate;
    @JsonNode(key = "seller_nick")
    private String seller_nick;
    @JsonNode(key = "shop_type")
    private int shop_type;
    @JsonNode(key = "platform_icon")
    private String platform_icon;
    @JsonNode(key = "order_volume")
    private int order_volume;
    @JsonNode(key = "volume")
    private int volume;
    /**
     * Boxed Long for the start of the event window; the class stores whatever number arrives and
     * checks neither its unit nor its order against event_end.
     */
    @JsonNode(key="event_start")
    private Long event_start;
    /**
     * Like event_start, this may be null when unset, so compare against it only after a null
     * check.
     */
    @JsonNode(key = "event_end")
    private Long event_end;
    /**
     * Kept as a raw String; no set of allowed values is checked here.
     */
    @JsonNode(key = "sort_type")
    private String sort_type;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getItem_url() {
        return item_url;
    }

    public void setItem_url(String item_url) {
        this.item_url = item_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * Returns the boxed value as stored, which is null if the field was never assigned.
     */
    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getCurrent_price() {
        return current_price;
    }

    public void setCurrent_price(Double current_price) {
        this.current_price = current_price;
    }

    public Double getCommission_rate() {
        return commission_rate;
    }

    public void setCommission_rate(Double commission_rate) {
        this.commission_rate = commission_rate;
    }

    public String getSeller_nick() {
        return seller_nick;
    }

    public void setSeller_nick(String seller_nick) {
        this.seller_nick = seller_nick;
    }

    /**
     * Returns 0 when shop_type was never set, because the field is a primitive int.
     */
    public int getShop_type() {
        return shop_type;
    }

    public void setShop_type(int shop_type) {
        this.shop_type = shop_type;
    }

    public String getPlatform_icon() {
        return platform_icon;
    }

    public void setPlatform_icon(String platform_icon) {
        this.platform_icon = platform_icon;
    }

    /**
     * order_volume and volume are separate counters, and neither getter derives one from the
     * other.
     */
    public int getOrder_volume() {
        return order_volume;
    }

    public void setOrder_volume(int order_volume) {
        this.order_volume = order_volume;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
    public Long getEvent_start() {
        return event_start;
    }

    public void setEvent_start(Long event_start) {
        this.event_start = event_start;
    }

    public Long getEvent_end() {
        return event_end;
    }

    public void setEvent_end(Long event_end) {
        this.event_end = event_end;
    }

    public String getSort_type() {
        return sort_type;
    }

    public void setSort_type(String sort_type) {
        this.sort_type = sort_type;
    }
}
