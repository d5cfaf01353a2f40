/*
 * Describes one home module: its id, sort value, style, tag and list of sections, each with a
 * getter and setter. Unlike most classes here, it neither extends CommEntity nor implements
 * Serializable.
 */
package cn.zalvovo.rhino.entity.ResponseEntry;

import sydelio.sydelio.json.JsonNode;

import java.util.List;

/**
 * <code>{@link ResponseHomeModuleItem}</code>
 * summary entry
 */
public class ResponseHomeModuleItem {
    @JsonNode(key = "mod_id")
    public int mod_id;
    /**
     * sort is only stored; this class does not reorder modules or sections by it.
     */
    @JsonNode(key = "sort")
    public int sort;
    @JsonNode(key = "style")
    public int style;
    @JsonNode(key = "tag")
    public String tag;
    /**
     * May be null when never set, and setSections stores the given list reference without copying
     * it.
     */
    @JsonNode(key = "sections")
    public List<ResponseHomeSectionItem> sections;

    public int getMod_id() {
        return mod_id;
    }

    public void setMod_id(int mod_id) {
        this.mod_id = mod_id;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<ResponseHomeSectionItem> getSections() {
        return sections;
    }

    public void setSections(List<ResponseHomeSectionItem> sections) {
        this.sections = sections;
    }
}
