package cn.zalvovo.rhino.entity.ResponseEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

import java.util.List;

/**
 * A page of goods (3003, 3006); total is the full count as text.
 */
public class GoodsResponseEntry extends CommEntity {
    @JsonNode(key = "list")
    private List<GoodsList> list;
    /**
     * total is text. Parse it before comparing it with the loaded count to decide whether more
     * pages exist.
     */
    @JsonNode(key = "total")
    private String total;

    public List<GoodsList> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }
}
