package cn.zalvovo.rhino.entity;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

/**
 * Request of 2001 (send an SMS code to account, type 1 register, 3 forgot password, 4 withdraw,
 * 5 bind) and 2002 (verify checksum).
 */
public class GetCheckSumEntry extends CommEntity {
    @JsonNode(key = "account")
    private String account;
    /**
     * If type is never set it is 0, which is none of the listed codes.
     */
    @JsonNode(key = "type")
    private int type;
    /**
     * thirdparty is 0 when not set.
     */
    @JsonNode(key = "thirdparty")
    private int thirdparty;
    /**
     * checksum is only needed for the verify request (2002).
     */
    @JsonNode(key = "checksum")
    private String checksum;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setThirdparty(int thirdparty) {
        this.thirdparty = thirdparty;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }
}
