package cn.zalvovo.rhino.entity.ResponseEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

/**
 * Activity poster (3004): the image url and the page it opens.
 */
public class NewParty extends CommEntity {
    /**
     * poster and link are plain text, and nothing here checks that they are valid urls.
     */
    @JsonNode(key = "poster")
    private String poster;
    @JsonNode(key = "link")
    private String link;

    public String getPoster() {
        return poster;
    }

    public String getLink() {
        return link;
    }
}
