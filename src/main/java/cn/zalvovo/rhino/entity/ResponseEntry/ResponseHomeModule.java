/*
 * Wraps the home answer's list of modules and exposes it through a single getter, with no logic of
 * its own.
 */
package cn.zalvovo.rhino.entity.ResponseEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

import java.util.List;

/**
 * Home modules (3000) with their sections and categories.
 */
public class ResponseHomeModule extends CommEntity {
    @JsonNode(key = "list")
    private List<ResponseHomeModuleItem> list;

    public List<ResponseHomeModuleItem> getList() {
        return list;
    }
}
