/*
 * Response holding a list of hot goods entries together with a separate total_size count.
 */
package cn.zalvovo.rhino.entity.ResponseEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

import java.util.List;

/**
 * <code>{@link ResponseHotGoods}</code>
 * summary entry
 */
public class ResponseHotGoods extends CommEntity {
    /**
     * Independent of goods_list.size(), and nothing here keeps the two in step, so read each from
     * its own field.
     */
    @JsonNode(key = "total_size")
    public int total_size;
    @JsonNode(key = "goods_list")
    public List<ResponseHotGoodsEntry> goods_list;

    public int getTotal_size() {
        return total_size;
    }

    public void setTotal_size(int total_size) {
        this.total_size = total_size;
    }

    public List<ResponseHotGoodsEntry> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<ResponseHotGoodsEntry> goods_list) {
        this.goods_list = goods_list;
    }
}
