/*
 * One request shape is shared by four lists, and each caller sets only the fields its list uses.
 * Fields left unset keep their defaults: null for token and 0 for the ints.
 */
package cn.zalvovo.rhino.entity.RequestEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

/**
 * Paged list request of the user's orders (2010), income (2011), withdrawals (2012) and
 * messages (5000; msg_type 1 notice, 2 system, 0 all).
 */
public class RebateOrdersEntry extends CommEntity {
    @JsonNode(key = "page")
    private int page;
    @JsonNode(key = "size")
    private int size;
    @JsonNode(key = "status")
    private int status;
    @JsonNode(key = "token")
    private String token;
    /**
     * Left unset, msg_type stays 0, which the message list reads as all types.
     */
    @JsonNode(key = "msg_type")
    private int msg_type;

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }
}
