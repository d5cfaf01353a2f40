/*
 * Request body filled only through setters and never read back. keyword and sectionId choose what
 * is searched, page and size choose the page, and sort and type set the order.
 */
package cn.zalvovo.rhino.entity.ResponseEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

/**
 * Keyword goods search request (3006): sort is "sales", "commission_rate" or "price", type
 * "asc" or "desc".
 */
public class SearchResponseEntry extends CommEntity {
    @JsonNode(key = "keyword")
    private String keyword;
    @JsonNode(key = "sectionId")
    private int sectionId;
    @JsonNode(key = "page")
    private int page;
    @JsonNode(key = "size")
    private int size;
    /**
     * Neither the sort nor the type setter checks its value, so the caller must pass one of the
     * allowed words.
     */
    @JsonNode(key = "sort")
    private String sort;
    @JsonNode(key = "type")
    private String type;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setType(String type) {
        this.type = type;
    }
}
