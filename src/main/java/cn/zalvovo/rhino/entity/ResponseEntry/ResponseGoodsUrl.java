/*
 * Minimal response holding a single URL string from the "url" key, read through the public field
 * since there is no getter.
 */
package cn.zalvovo.rhino.entity.ResponseEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

/**
 * <code>{@link ResponseGoodsUrl}</code>
 * summary entry
 */
public class ResponseGoodsUrl extends CommEntity {
    @JsonNode(key = "url")
    public String url;
}
