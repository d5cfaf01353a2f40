/*
 * Filled either from JSON through the JsonNode keys or, through the package-private constructor,
 * from a database row read by ClassifyAction. The fields are read through getters only.
 */
package cn.zalvovo.rhino.database;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

/**
 * 分类(专题/店铺分类的子分类)：CLASSIFY表的一行，也是首页模块接口里的分类项。
 */
public class ClassifyEntry extends CommEntity {
    @JsonNode(key = "cid")
    private int cid;
    @JsonNode(key = "section_id")
    private int section_id;
    @JsonNode(key = "name")
    private String name;
    /** 分类格子里是否选中 */
    public boolean isSelection;

    public ClassifyEntry() {
    }

    /**
     * Used by ClassifyAction.getlistClassify; isSelection starts false.
     */
    ClassifyEntry(int cid, int section_id, String name) {
        this.cid = cid;
        this.section_id = section_id;
        this.name = name;
    }

    public int getCid() {
        return cid;
    }

    public int getSection_id() {
        return section_id;
    }

    public String getName() {
        return name;
    }
}
