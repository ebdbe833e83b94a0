/*
 * Carries the payload of UserRPC.checkUse: a tag, text content, a start and end time, and a canUse
 * flag. It has only the default constructor, getters, setters and a toString.
 */
package com.norsara.balancing.mvp.model.entity;

import java.util.Date;

public class SomeoneTimeContral {
    String tag;
    String content;
    Date startTime;
    Date endTime;
    boolean canUse;

    public String getContent() {
        return content;
    }

    /**
     * Returns the stored Date itself, so changing it from outside changes this object too.
     */
    public Date getEndTime() {
        return endTime;
    }

    public Date getStartTime() {
        return startTime;
    }

    public String getTag() {
        return tag;
    }

    public boolean isCanUse() {
        return canUse;
    }

    public void setCanUse(boolean canUse) {
        this.canUse = canUse;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Dates print through Date.toString, which uses the default time zone.
     */
    @Override
    public String toString() {
        return "SomeoneTimeContral{" +
                "tag='" + tag + '\'' +
                ", content='" + content + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", canUse=" + canUse +
                '}';
    }
}
