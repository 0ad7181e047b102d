/*
 * Holds one entry of three strings, fpic, fnickname and intro, with plain getters and setters and
 * no checks; each is null until set.
 */
package com.calletro.weiguang.bean;

public class FocusAndFansItemBean {

    private String fpic;
    private String fnickname;
    private String intro;

    public String getFpic() {
        return fpic;
    }

    public void setFpic(String fpic) {
        this.fpic = fpic;
    }

    public String getFnickname() {
        return fnickname;
    }

    public void setFnickname(String fnickname) {
        this.fnickname = fnickname;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
