/*
 * Holds the money string of one opened red packet, kept as text rather than as a number.
 */
package com.calletro.weiguang.bean;

public class OpenRedPacketBean {

    private String money;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
