/*
 * Read-only tab entry filled from JSON, with getters only for id and title. It is Serializable so
 * that tabs can be serialized together with the BannerSpecial that holds them.
 */
package cn.zalvovo.rhino.entity.ResponseEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

import java.io.Serializable;

/**
 * One tab (child category) of a BannerSpecial.
 */
public class ChildsEntry extends CommEntity implements Serializable {
    @JsonNode(key = "id")
    private int id;
    @JsonNode(key = "title")
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
