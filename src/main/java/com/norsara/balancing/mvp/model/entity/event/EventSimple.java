package com.norsara.balancing.mvp.model.entity.event;

/**
 * An event on the bus: a tag that says what it carries, and up to two values.
 */
public class EventSimple {
    private final String tag;
    private final Object data;
    private final Object data2;

    public EventSimple(String tag, Object data) {
        this(tag, data, null);
    }

    public EventSimple(String tag, Object data, Object data2) {
        this.tag = tag;
        this.data = data;
        this.data2 = data2;
    }

    public String getTag() {
        return tag;
    }

    public Object getData() {
        return data;
    }

    public Object getData2() {
        return data2;
    }
}
