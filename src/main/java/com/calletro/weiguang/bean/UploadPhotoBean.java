package com.calletro.weiguang.bean;

/**
 * One cell of the photo picker: url is a local file path; a blank url is the "add" cell.
 */
public class UploadPhotoBean {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
