/*
 * Holds one account record: an action text, a creation time, a type code and an amount, each
 * stored as a string.
 */
package com.calletro.weiguang.bean;

/**
 * type is "1" (income) or "2" (expense).
 */
public class OrderDetailsBean {

    private String action;
    private String createtime;
    /**
     * Compared as text, so "1" and "01" count as different codes, and a missing value leaves null.
     */
    private String type;
    private String money;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
