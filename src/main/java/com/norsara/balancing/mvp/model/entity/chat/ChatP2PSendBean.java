/*
 * Carries an outgoing chat message as a plain Serializable value: numeric sender and recipient
 * ids, an int command code, content, chat and message type codes, a group id string, a creation
 * time and a ChatExtras attachment. Fields are set either through the public setters on an
 * instance from the no-arg constructor, or through the nested Builder from newChatP2PSendBean().
 * Its build() copies every builder field as it stands. Beyond Java's own defaults, no field is
 * checked or given a default.
 */
package com.norsara.balancing.mvp.model.entity.chat;

import java.io.Serializable;

/**
 * Java serialization of an instance with a non-null extras field also needs ChatExtras to be
 * serializable.
 */
public class ChatP2PSendBean implements Serializable {
    private Long from;
    /**
     * A primitive int, so it defaults to 0 when unset. The other numeric fields are wrappers and
     * default to null.
     */
    private int cmd;
    private Long to;
    private String content;

    private Integer chatType; //聊天类型
    private Integer msgType;// 消息类型
    /**
     * A String, unlike the Long ids in from and to.
     */
    private String group_id;

    private Long createTime;
    private ChatExtras extras;

    public ChatP2PSendBean() {
    }

    /**
     * Assigns the fields directly rather than through setters. The extras reference is shared with
     * the builder, not copied.
     */
    private ChatP2PSendBean(Builder builder) {
        from = builder.from;
        cmd = builder.cmd;
        to = builder.to;
        content = builder.content;
        chatType = builder.chatType;
        msgType = builder.msgType;
        group_id = builder.group_id;
        createTime = builder.createTime;
        extras = builder.extras;
    }

    public Integer getChatType() {
        return chatType;
    }

    public void setChatType(Integer chatType) {
        this.chatType = chatType;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public ChatExtras getExtras() {
        return extras;
    }

    public void setExtras(ChatExtras extras) {
        this.extras = extras;
    }

    public Long getFrom() {
        return from;
    }

    public void setFrom(Long from) {
        this.from = from;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public Long getTo() {
        return to;
    }

    public void setTo(Long to) {
        this.to = to;
    }

    public static Builder newChatP2PSendBean() {
        return new Builder();
    }

    /**
     * Prints extras as an empty quoted string when it is null, and as extras.toString() otherwise.
     * A bean with no extras therefore shows extras=''. Other null fields print as null.
     */
    @Override
    public String toString() {
        return "ChatP2PSendBean{" +
                "from=" + from +
                ", cmd=" + cmd +
                ", to=" + to +
                ", content='" + content + '\'' +
                ", chatType=" + chatType +
                ", msgType=" + msgType +
                ", group_id='" + group_id + '\'' +
                ", createTime=" + createTime +
                ", extras='" + (extras == null ? "" : extras.toString()) + '\'' +
                '}';
    }

    /**
     * build() can be called more than once. Each result gets the builder's current values and the
     * same extras object.
     */
    public static final class Builder {
        private Long from;
        private int cmd;
        private Long to;
        private String content;
        private Integer chatType;
        private Integer msgType;
        private String group_id;
        private Long createTime;
        private ChatExtras extras;

        private Builder() {
        }

        public Builder from(Long val) {
            from = val;
            return this;
        }

        public Builder cmd(int val) {
            cmd = val;
            return this;
        }

        public Builder to(Long val) {
            to = val;
            return this;
        }

        public Builder content(String val) {
            content = val;
            return this;
        }

        public Builder chatType(Integer val) {
            chatType = val;
            return this;
        }

        public Builder msgType(Integer val) {
            msgType = val;
            return this;
        }

        public Builder group_id(String val) {
            group_id = val;
            return this;
        }

        public Builder createTime(Long val) {
            createTime = val;
            return this;
        }

        public Builder extras(ChatExtras val) {
            extras = val;
            return this;
        }

        public ChatP2PSendBean build() {
            return new ChatP2PSendBean(this);
        }
    }
}
