/*
 * Holds eight String values with plain getters and setters. Nothing is parsed or validated, so
 * amounts and counts stay text for callers to convert, and each field is null until set.
 */
package com.calletro.weiguang.bean;

public class MyBabyListBean {

    /**
     * The fields form three groups: the myAll and myNoRecieve pair, then a count, all and
     * no-receive trio under the Bb prefix, and the same trio under Bb1.
     */
    private String myAllBounds;
    private String myNoRecieveBounds;
    private String myBbCount;
    private String myBbAllBounds;
    private String myBbNoRecieveBounds;
    private String myBb1Count;
    private String myBb1AllBounds;
    private String myBb1NoRecieveBounds;

    /**
     * Accessors do no checks; a setter stores exactly the reference it receives, null included.
     */
    public String getMyAllBounds() {
        return myAllBounds;
    }

    public void setMyAllBounds(String myAllBounds) {
        this.myAllBounds = myAllBounds;
    }

    public String getMyNoRecieveBounds() {
        return myNoRecieveBounds;
    }

    public void setMyNoRecieveBounds(String myNoRecieveBounds) {
        this.myNoRecieveBounds = myNoRecieveBounds;
    }

    public String getMyBbCount() {
        return myBbCount;
    }

    public void setMyBbCount(String myBbCount) {
        this.myBbCount = myBbCount;
    }

    public String getMyBbAllBounds() {
        return myBbAllBounds;
    }

    public void setMyBbAllBounds(String myBbAllBounds) {
        this.myBbAllBounds = myBbAllBounds;
    }

    public String getMyBbNoRecieveBounds() {
        return myBbNoRecieveBounds;
    }

    public void setMyBbNoRecieveBounds(String myBbNoRecieveBounds) {
        this.myBbNoRecieveBounds = myBbNoRecieveBounds;
    }

    public String getMyBb1Count() {
        return myBb1Count;
    }

    public void setMyBb1Count(String myBb1Count) {
        this.myBb1Count = myBb1Count;
    }

    public String getMyBb1AllBounds() {
        return myBb1AllBounds;
    }

    public void setMyBb1AllBounds(String myBb1AllBounds) {
        this.myBb1AllBounds = myBb1AllBounds;
    }

    public String getMyBb1NoRecieveBounds() {
        return myBb1NoRecieveBounds;
    }

    public void setMyBb1NoRecieveBounds(String myBb1NoRecieveBounds) {
        this.myBb1NoRecieveBounds = myBb1NoRecieveBounds;
    }
}
