/*
 * Public fields are set directly by the caller. start_num and page_size choose which part of the
 * grid is fetched.
 */
package cn.zalvovo.rhino.entity.RequestEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

/**
 * Slice of the home hot-goods grid (6001).
 */
public class RequestHotsGoods extends CommEntity {
    @JsonNode(key = "start_num")
    public int start_num;
    @JsonNode(key = "page_size")
    public int page_size;
}
