/*
 * Plain holder with getters and setters for three values.
 */
package com.calletro.weiguang.bean;

public class TodayTaskBean {

    /**
     * Kept as a String while the other two are int, so it can be null while they default to 0.
     */
    private String bb_num;
    private int today_kb_num;
    private int today_open_num;


    public String getBb_num() {
        return bb_num;
    }

    public void setBb_num(String bb_num) {
        this.bb_num = bb_num;
    }

    public int getToday_kb_num() {
        return today_kb_num;
    }

    public void setToday_kb_num(int today_kb_num) {
        this.today_kb_num = today_kb_num;
    }

    public int getToday_open_num() {
        return today_open_num;
    }

    public void setToday_open_num(int today_open_num) {
        this.today_open_num = today_open_num;
    }
}
