/*
 * Request body filled only through setters and never read back. mod_id, cid, page and size are
 * ints, so any field the caller leaves unset stays at 0. Page numbers start at 1, so page 0 is not
 * the first page.
 */
package cn.zalvovo.rhino.entity.RequestEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

/**
 * Goods of one category (3003), page by page (pages from 1).
 */
public class GoodsListRequestEntry extends CommEntity {
    @JsonNode(key = "mod_id")
    private int mod_id;
    @JsonNode(key = "cid")
    private int cid;
    @JsonNode(key = "page")
    private int page;
    @JsonNode(key = "size")
    private int size;

    public void setMod_id(int mod_id) {
        this.mod_id = mod_id;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
