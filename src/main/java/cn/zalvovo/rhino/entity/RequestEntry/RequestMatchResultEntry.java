package cn.zalvovo.rhino.entity.RequestEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

/**
 * A visited url that matched one of the session's url rules (1006).
 */
public class RequestMatchResultEntry extends CommEntity {
    @JsonNode(key = "sales_platform_id")
    public int sales_platform_id;
    /**
     * url_id and sales_platform_id are copied from the ResponseMatchEntry that matched.
     */
    @JsonNode(key = "url_id")
    public int url_id;
    @JsonNode(key = "url")
    public String url;
    @JsonNode(key = "token")
    public String token;
    @JsonNode(key = "ts")
    public long ts;
}
