/*
 * Read-only message row filled from JSON. Every field is text and is read through its getter.
 */
package cn.zalvovo.rhino.entity.ResponseEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

/**
 * One message (5000): image and its alt text (the title), time in seconds, content, page url.
 */
public class MessageListEntry extends CommEntity {
    @JsonNode(key = "img_url")
    private String img_url;
    @JsonNode(key = "img_alt")
    private String img_alt;
    /**
     * msg_time holds seconds as text. For example, "60" means sixty seconds after the epoch, which
     * is 60000 in milliseconds.
     */
    @JsonNode(key = "msg_time")
    private String msg_time;
    @JsonNode(key = "msg_con")
    private String msg_con;
    @JsonNode(key = "msg_url")
    private String msg_url;

    public String getImg_url() {
        return img_url;
    }

    public String getImg_alt() {
        return img_alt;
    }

    public String getMsg_time() {
        return msg_time;
    }

    public String getMsg_con() {
        return msg_con;
    }

    public String getMsg_url() {
        return msg_url;
    }
}
