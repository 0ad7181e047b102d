package com.calletro.weiguang.base;

/**
 * An EventBus event named by a string, such as "finishLogin".
 */
public class BaseEvent {
    private String event;

    public BaseEvent(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
