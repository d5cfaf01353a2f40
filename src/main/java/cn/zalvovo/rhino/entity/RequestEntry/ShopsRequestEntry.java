/*
 * One request shape serves both shop lists. keyword is set for the keyword search and cid for the
 * category list. page and size do the paging, sort and type set the order, and goods_num caps how
 * many goods each shop carries.
 */
package cn.zalvovo.rhino.entity.RequestEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

/**
 * Shops of a category (3007) or matching a keyword (3008), with up to goods_num goods each.
 */
public class ShopsRequestEntry extends CommEntity {
    @JsonNode(key = "keyword")
    private String keyword;
    @JsonNode(key = "cid")
    private int cid;
    @JsonNode(key = "page")
    private int page;
    @JsonNode(key = "size")
    private int size;
    @JsonNode(key = "sort")
    private String sort;
    @JsonNode(key = "type")
    private String type;
    /**
     * goods_num limits only the goods inside each shop entry. The number of shops per page comes
     * from size.
     */
    @JsonNode(key = "goods_num")
    private int goods_num;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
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

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }
}
