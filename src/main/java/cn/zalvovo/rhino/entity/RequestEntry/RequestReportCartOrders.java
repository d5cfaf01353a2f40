package cn.zalvovo.rhino.entity.RequestEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

/**
 * Cart goods seen in a web page (1007); goods is "id_count,id_count,...".
 */
public class RequestReportCartOrders extends CommEntity {
    /**
     * Example: two of goods 101 and one of 202 give "101_2,202_1".
     */
    @JsonNode(key = "goods")
    public String goods;
    @JsonNode(key = "sales_platform_id")
    public int sales_platform_id;
    @JsonNode(key = "token")
    public String token;
    @JsonNode(key = "ts")
    public long ts;
}
