/*
 * Response body carrying one boxed Boolean flag, read from the "is_show_invite_input" key.
 */
package cn.zalvovo.rhino.entity.ResponseEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

/**
 * <code>{@link ResponseCode}</code>
 * summary post response
 */
public class ResponseCode extends CommEntity {
    @JsonNode(key = "is_show_invite_input")
    public Boolean is_show_invite_input;

    /**
     * Returns null, not false, when the flag was never set; unboxing it directly in a condition
     * would throw NullPointerException.
     */
    public Boolean getIs_show_invite_input() {
        return is_show_invite_input;
    }

    public void setIs_show_invite_input(Boolean is_show_invite_input) {
        this.is_show_invite_input = is_show_invite_input;
    }
}
