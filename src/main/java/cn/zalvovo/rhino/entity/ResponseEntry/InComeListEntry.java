/*
 * Read-only income or withdrawal row, filled from JSON and read through its getters.
 */
package cn.zalvovo.rhino.entity.ResponseEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

/**
 * One income or withdrawal row; date in seconds; status 1 pending, 3 done, else failed.
 */
public class InComeListEntry extends CommEntity {
    @JsonNode(key = "platform_icon")
    private String platform_icon;
    @JsonNode(key = "platform_type")
    private int platform_type;
    /**
     * date holds seconds as text, so callers must parse it and multiply by 1000 before building a
     * millisecond date.
     */
    @JsonNode(key = "date")
    private String date;
    @JsonNode(key = "commission")
    private String commission;
    /**
     * Only 1 and 3 have fixed meanings. Any other value, 0 included, counts as failed.
     */
    @JsonNode(key = "status")
    private int status;

    public String getPlatform_icon() {
        return platform_icon;
    }

    public int getPlatform_type() {
        return platform_type;
    }

    public String getDate() {
        return date;
    }

    public String getCommission() {
        return commission;
    }

    public int getStatus() {
        return status;
    }
}
