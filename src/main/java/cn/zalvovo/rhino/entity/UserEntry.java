/*
 * Holds the user data an account response returns: a token, ids, and three money amounts, each
 * filled from the JSON key in its @JsonNode annotation. The class has only getters, so its values
 * come from parsing a response and not from callers.
 */
package cn.zalvovo.rhino.entity;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

/**
 * The user as the account actions (2000, 2003-2005, 2008, 2009, 2013) return it.
 */
public class UserEntry extends CommEntity {
    @JsonNode(key = "token")
    private String token;
    @JsonNode(key = "user_id")
    private String user_id;
    @JsonNode(key = "account")
    private String account;
    /**
     * Amounts are kept as double, so display code has to do its own rounding and formatting.
     */
    @JsonNode(key = "balance")
    private double balance;
    @JsonNode(key = "commission_income")
    private double commission_income;
    @JsonNode(key = "commission_await")
    private double commission_await;

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAccount() {
        return account;
    }

    public double getBalance() {
        return balance;
    }

    public double getCommission_income() {
        return commission_income;
    }

    public double getCommission_await() {
        return commission_await;
    }
}
