/*
 * Holds a single write-only field, the push registration id, which is set through its setter
 * before the request is sent.
 */
package cn.zalvovo.rhino.entity.RequestEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

/**
 * Push registration id sent to the server (5001).
 */
public class JPushRegisterEntry extends CommEntity {
    @JsonNode(key = "register_id")
    private String register_id;

    public void setRegister_id(String register_id) {
        this.register_id = register_id;
    }
}
