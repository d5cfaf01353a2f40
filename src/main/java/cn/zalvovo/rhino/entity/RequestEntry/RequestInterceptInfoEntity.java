package cn.zalvovo.rhino.entity.RequestEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

/**
 * Order seen in a web page (1009); kept in RHINO_ORDERS when the report fails.
 */
public class RequestInterceptInfoEntity extends CommEntity {
    /**
     * ts is a long so large timestamps fit.
     */
    @JsonNode(key = "ts")
    public long ts;
    @JsonNode(key = "token")
    public String token;
    @JsonNode(key = "buyerId")
    public String buyerId;
    /**
     * orderIds is a single string, so several ids travel joined in one field.
     */
    @JsonNode(key = "orderIds")
    public String orderIds;
    @JsonNode(key = "salesPlatformId")
    public int salesPlatformId;
}
