package cn.zalvovo.rhino.entity.ResponseEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

import java.util.List;

/**
 * A page of income (2011) or withdrawal (2012) rows; total is the full count as text.
 */
public class InComeEntry extends CommEntity {
    @JsonNode(key = "list")
    private List<InComeListEntry> list;
    /**
     * total is text and must be parsed before it is used as a count.
     */
    @JsonNode(key = "total")
    private String total;

    public List<InComeListEntry> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }
}
