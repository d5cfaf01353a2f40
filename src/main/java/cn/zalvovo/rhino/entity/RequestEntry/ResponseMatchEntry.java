package cn.zalvovo.rhino.entity.RequestEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

import java.io.Serializable;

/**
 * Url rule from the session answer (domains_list): a url containing domain and path is reported
 * with its platform and rule id. Cached with ObjectOutputStream.
 */
public class ResponseMatchEntry extends CommEntity implements Serializable {
    /**
     * No serialVersionUID is declared. Changing these fields breaks reading caches written with
     * the earlier class shape.
     */
    @JsonNode(key = "domain")
    public String domain;
    @JsonNode(key = "path")
    public String path;
    @JsonNode(key = "sales_platform")
    public int sales_platform;
    @JsonNode(key = "url_id")
    public int url_id;
}
