package cn.zalvovo.rhino.entity.ResponseEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

import java.util.List;

/**
 * A page of rebate orders (2010); total is the full count as text.
 */
public class RebateOrdersList extends CommEntity {
    @JsonNode(key = "list")
    private List<RebateOrdersResponseEntry> list;
    /**
     * total is text here, while ResponseGoodsList sends its total as a number.
     */
    @JsonNode(key = "total")
    private String total;

    public List<RebateOrdersResponseEntry> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }
}
