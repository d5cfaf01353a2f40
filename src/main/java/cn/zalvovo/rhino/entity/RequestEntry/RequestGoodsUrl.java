package cn.zalvovo.rhino.entity.RequestEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

/**
 * Keyword for the goods search page url (3001).
 */
public class RequestGoodsUrl extends CommEntity {
    /**
     * The key is "keyWord" with a capital W, unlike "keyword" in the other requests.
     */
    @JsonNode(key = "keyWord")
    public String keyWord;
}
