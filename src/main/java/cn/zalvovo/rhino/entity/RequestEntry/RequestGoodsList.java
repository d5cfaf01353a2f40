/*
 * Request for one slice of a special topic's goods, filled only through setters and never read
 * back. special_id, child_id and resource_type name the topic and its tab. start_num and page_size
 * bound the slice. Any field left unset stays at 0.
 */
package cn.zalvovo.rhino.entity.RequestEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

/**
 * Goods of a special topic tab (6002), sliced by start_num and page_size.
 */
public class RequestGoodsList extends CommEntity {
    @JsonNode(key = "special_id")
    private int special_id;
    @JsonNode(key = "child_id")
    private int child_id;
    @JsonNode(key = "resource_type")
    private int resource_type;
    @JsonNode(key = "page_size")
    private int page_size;
    @JsonNode(key = "start_num")
    private int start_num;

    public void setSpecial_id(int special_id) {
        this.special_id = special_id;
    }

    public void setChild_id(int child_id) {
        this.child_id = child_id;
    }

    public void setResource_type(int resource_type) {
        this.resource_type = resource_type;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setStart_num(int start_num) {
        this.start_num = start_num;
    }
}
