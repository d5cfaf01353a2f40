/*
 * Request body for the account actions: each caller sets only the fields its action needs, and
 * each field maps to the JSON key in its @JsonNode annotation. The class has only setters, so the
 * object is filled in and sent, never read back.
 */
package cn.zalvovo.rhino.entity;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

/**
 * Request of the account actions: register (2000), login (2003), auto login (2004), new password
 * (2008), user info (2009).
 */
public class UserRegisterEntry extends CommEntity {
    @JsonNode(key = "account")
    private String account;
    @JsonNode(key = "pwd")
    private String pwd;
    /**
     * A primitive int, so it holds 0 unless setOs_type is called.
     */
    @JsonNode(key = "os_type")
    private int os_type;
    @JsonNode(key = "inviter")
    private String inviter;
    @JsonNode(key = "token")
    private String token;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setOs_type(int os_type) {
        this.os_type = os_type;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
