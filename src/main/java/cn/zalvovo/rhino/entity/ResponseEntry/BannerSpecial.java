package cn.zalvovo.rhino.entity.ResponseEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The "special" of a home banner: topic or category id, its resource type and its tabs.
 */
public class BannerSpecial extends CommEntity implements Serializable {
    /**
     * Every field, including the ChildsEntry list, must stay Serializable.
     */
    @JsonNode(key = "id")
    public int id;
    @JsonNode(key = "resource_type")
    public int resource_type;
    /**
     * The list stays null if the answer has no "childs", so check it before iterating.
     */
    @JsonNode(key = "childs")
    public List<ChildsEntry> childsEntries;

    public int getId() {
        return id;
    }

    public List<ChildsEntry> getChildsEntries() {
        return childsEntries;
    }
}
