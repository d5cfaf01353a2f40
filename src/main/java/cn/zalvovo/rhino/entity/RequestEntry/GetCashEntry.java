/*
 * Carries a withdrawal request filled through setters: token, uid, the Alipay account and name,
 * and the amount. Only the two Alipay fields have getters, so a stored copy can give back just
 * those values.
 */
package cn.zalvovo.rhino.entity.RequestEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

/**
 * Withdrawal request (2013); also cached as JSON ("alipy") to refill the Alipay fields.
 */
public class GetCashEntry extends CommEntity {
    @JsonNode(key = "token")
    private String token;
    @JsonNode(key = "uid")
    private int uid;
    @JsonNode(key = "alipay_account")
    private String alipay_account;
    @JsonNode(key = "alipay_name")
    private String alipay_name;
    /**
     * money is a double and its setter checks nothing, so a zero or negative amount passes through
     * unchanged.
     */
    @JsonNode(key = "money")
    private double money;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAlipay_account() {
        return alipay_account;
    }

    public void setAlipay_account(String alipay_account) {
        this.alipay_account = alipay_account;
    }

    public String getAlipay_name() {
        return alipay_name;
    }

    public void setAlipay_name(String alipay_name) {
        this.alipay_name = alipay_name;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
