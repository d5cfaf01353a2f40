package cn.zalvovo.rhino.entity.ResponseEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

import java.util.List;

/**
 * A page of shops (3007, 3008); total is the full count as text.
 */
public class ShopsResponseEntry extends CommEntity {
    @JsonNode(key = "list")
    private List<ShopList> list;
    /**
     * total is text and must be parsed before it is used as a count.
     */
    @JsonNode(key = "total")
    private String total;

    public List<ShopList> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }
}
