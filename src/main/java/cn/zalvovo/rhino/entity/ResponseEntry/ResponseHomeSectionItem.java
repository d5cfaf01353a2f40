/*
 * Holds a section's categories as ClassifyEntry objects from the database package, parsed from the
 * "classifies" key and read through a single getter.
 */
package cn.zalvovo.rhino.entity.ResponseEntry;

import cn.zalvovo.rhino.database.ClassifyEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

import java.util.List;

/**
 * Section of a home module, holding its categories.
 */
public class ResponseHomeSectionItem extends CommEntity {
    @JsonNode(key = "classifies")
    private List<ClassifyEntry> classifyEntries;

    public List<ClassifyEntry> getClassifyEntries() {
        return classifyEntries;
    }
}
