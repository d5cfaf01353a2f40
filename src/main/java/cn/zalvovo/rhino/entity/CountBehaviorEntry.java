package cn.zalvovo.rhino.entity;

import android.content.Context;

import cn.zalvovo.rhino.util.RhinoUtils;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

/**
 * Usage report (4000): which screen (module), which button (action), an optional value, and the
 * logged-in user's token ("" when logged out).
 */
public class CountBehaviorEntry extends CommEntity {
    @JsonNode(key = "module")
    private int module;
    @JsonNode(key = "action")
    private int action;
    @JsonNode(key = "value")
    private String value;
    @JsonNode(key = "token")
    private String token;

    /**
     * The token is read once here, so an entry built before login keeps the logged-out token even
     * if it is sent later.
     */
    public CountBehaviorEntry(Context context, int module, int action, String value) {
        this.module = module;
        this.action = action;
        this.value = value;
        this.token = RhinoUtils._getToken(context);
    }
}
