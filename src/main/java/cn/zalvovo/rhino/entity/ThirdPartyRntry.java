/*
 * Holds a third-party account id and an integer account type, each read and written under the JSON
 * key named in its @JsonNode annotation, with a getter and a setter per field.
 */
package cn.zalvovo.rhino.entity;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

/**
 * Third-party account of 2005 (bind) and 2006 (login); sent empty for 2007 (logout).
 */
public class ThirdPartyRntry extends CommEntity {
    @JsonNode(key = "account_id")
    private String account_id;
    /**
     * A plain int, so it reads 0 until a caller or the parser sets it.
     */
    @JsonNode(key = "account_type")
    private int account_type;

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public int getAccount_type() {
        return account_type;
    }

    public void setAccount_type(int account_type) {
        this.account_type = account_type;
    }
}
