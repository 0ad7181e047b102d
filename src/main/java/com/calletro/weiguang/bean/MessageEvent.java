package com.calletro.weiguang.bean;

/**
 * EventBus event; message names what to refresh ("refreshRedPacket", "refreshCount").
 */
public class MessageEvent {

    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
