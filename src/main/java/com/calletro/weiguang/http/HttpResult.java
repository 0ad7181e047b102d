package com.calletro.weiguang.http;

/**
 * The server's envelope: code 0 is success, 2 an unknown token, anything else a refusal told in msg.
 */
public class HttpResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
