package cn.zalvovo.rhino.entity.ResponseEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

import java.util.List;

/**
 * A slice of a special topic's goods (6002); total is a number here.
 */
public class ResponseGoodsList extends CommEntity {
    @JsonNode(key = "goods_list")
    private List<GoodsEntry> goods_list;
    /**
     * total is an int here, unlike the text totals of the other list answers, so an absent value
     * reads 0.
     */
    @JsonNode(key = "total")
    private int total;

    public List<GoodsEntry> getGoods_list() {
        return goods_list;
    }

    public int getTotal() {
        return total;
    }
}
