/*
 * Holds one point-to-point chat message whose sender and recipient are plain strings, along with
 * content, a creation time, chat and message type codes, a from-type number and an extension
 * string. Every public getter and setter passes through a matching realmGet$/realmSet$ method, and
 * that method reads or writes the backing field. Instances come from three public constructors or
 * from the nested Builder returned by newChatP2PBean(). The isPlaying and isRead flags are held
 * only on the object and are set directly, not through the realmSet$ pairs.
 */
package com.norsara.balancing.mvp.model.entity.chat;

import io.realm.annotations.b_2;
import io.realm.annotations.e_2;
import io.realm.internal.m;
import io.realm.j0;
import io.realm.w0;

public class ChatP2PBean extends j0 implements w0 {
    private Integer chatType;
    private String content;//消息内容
    /**
     * Annotated e_2. The content constructors set it from System.currentTimeMillis(), so there it
     * is in epoch milliseconds. The builder leaves it null unless createTime() is called.
     */
    @e_2
    private Long createTime; //时间戳
    private String exParams;//扩展字段
    private String from;
    private String id;//uuid
    private Integer msgType;//消息类型
    private String to;
    /**
     * Marked transient and b_2, and read and written without any realmSet$ method. toString still
     * prints it.
     */
    @b_2
    private transient boolean isPlaying;//语音播放
    @b_2
    private transient boolean isRead;//是否已读

    /**
     * A primitive int, so it is 0 until set. The Integer type fields start as null instead.
     */
    private int fromType;

    /**
     * Leaves every reference field null, fromType at 0 and both flags false.
     */
    public ChatP2PBean() {
        // a() runs only when the runtime object also implements m. A plain ChatP2PBean skips it.
        if (this instanceof m) {
            ((m) this).a();
        }
    }

    /**
     * Sets both from and to to the literal "0" and stamps the current time. The id and the type
     * codes stay null.
     */
    public ChatP2PBean(String content) {
        if (this instanceof m) {
            ((m) this).a();
        }
        // These setters run after the m check, so they act on the instance after any a() call.
        setContent(content);
        setFrom("0");
        setTo("0");
        setCreateTime(System.currentTimeMillis());
    }

    /**
     * Same as the content-only constructor, except that from is fixed to "110" and to comes from
     * the caller.
     */
    public ChatP2PBean(String content, String to) {
        if (this instanceof m) {
            ((m) this).a();
        }
        setContent(content);
        setFrom("110");
        setTo(to);
        setCreateTime(System.currentTimeMillis());
    }

    /**
     * Copies every builder value, nulls included, through the setters. The builder has no
     * exParams, so exParams stays null. Unlike the public constructors, the m check runs here only
     * after all the setters.
     */
    private ChatP2PBean(Builder builder) {
        setCreateTime(builder.createTime);
        setFrom(builder.from);
        setTo(builder.to);
        setContent(builder.content);
        setChatType(builder.chatType);
        setMsgType(builder.msgType);
        // The flags are assigned straight to the fields because they have no realmSet$ pair.
        this.isPlaying = builder.isPlaying;
        this.isRead = builder.isRead;
        setFromType(builder.fromType);
        setId(builder.id);
        if (this instanceof m) {
            ((m) this).a();
        }
    }

    /**
     * Each getter returns through its realmGet$ method, so an override of that method changes what
     * the getter returns.
     */
    public Integer getChatType() {
        return realmGet$chatType();
    }

    public void setChatType(Integer chatType) {
        realmSet$chatType(chatType);
    }

    public String getContent() {
        return realmGet$content();
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public Long getCreateTime() {
        return realmGet$createTime();
    }

    public void setCreateTime(Long createTime) {
        realmSet$createTime(createTime);
    }

    public String getExParams() {
        return realmGet$exParams();
    }

    public void setExParams(String exParams) {
        realmSet$exParams(exParams);
    }

    public String getFrom() {
        return realmGet$from();
    }

    public void setFrom(String from) {
        realmSet$from(from);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public Integer getMsgType() {
        return realmGet$msgType();
    }

    public void setMsgType(Integer msgType) {
        realmSet$msgType(msgType);
    }

    public String getTo() {
        return realmGet$to();
    }

    public void setTo(String to) {
        realmSet$to(to);
    }

    public int getFromType() {
        return realmGet$fromType();
    }

    public void setFromType(int fromType) {
        realmSet$fromType(fromType);
    }

    /**
     * Reads the field directly, with no realmGet$ method in between.
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    /**
     * Returns an empty Builder. Chain the setters and then call build().
     */
    public static Builder newChatP2PBean() {
        return new Builder();
    }

    /**
     * A mutable builder whose setters return the same instance for chaining. Each build() call
     * makes a new bean from the current values.
     */
    public static final class Builder {
        private Long createTime;

        private String from;

        private String to;

        private String content;
        private Integer chatType;
        private Integer msgType;
        private boolean isPlaying;
        private boolean isRead;
        private String id;
        private int fromType;

        private Builder() {
        }

        public Builder createTime(Long val) {
            createTime = val;
            return this;
        }

        public Builder from(String val) {
            from = val;
            return this;
        }

        public Builder to(String val) {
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

        public Builder isPlaying(boolean val) {
            isPlaying = val;
            return this;
        }

        public Builder isRead(boolean val) {
            isRead = val;
            return this;
        }

        public Builder id(String val) {
            id = val;
            return this;
        }

        /**
         * Writes the same field as id(), so the last call wins. For example, id("a").uuid("b")
         * builds a bean with id "b".
         */
        public Builder uuid(String val) {
            id = val;
            return this;
        }

        public Builder fromType(int val) {
            fromType = val;
            return this;
        }

        /**
         * Values that were never set go in as null, or as 0 and false for the primitives.
         */
        public ChatP2PBean build() {
            return new ChatP2PBean(this);
        }
    }

    /**
     * Reads through the getters, so every value passes through realmGet$. Null fields print as the
     * text null.
     */
    @Override
    public String toString() {
        return "ChatP2PBean{" +
                "createTime=" + getCreateTime() +
                ", from='" + getFrom() + '\'' +
                ", id='" + getId() + '\'' +
                ", to='" + getTo() + '\'' +
                ", content='" + getContent() + '\'' +
                ", chatType=" + getChatType() +
                ", msgType=" + getMsgType() +
                ", fromType=" + getFromType() +
                ", exParams='" + getExParams() + '\'' +
                ", isPlaying=" + isPlaying() +
                ", isRead=" + isRead() +
                '}';
    }

    /**
     * These realmGet$/realmSet$ pairs return or assign the backing field with no checks, and all
     * the public getters and setters delegate to them.
     */
    @Override
    public Integer realmGet$chatType() {
        return chatType;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public Long realmGet$createTime() {
        return createTime;
    }

    @Override
    public String realmGet$exParams() {
        return exParams;
    }

    @Override
    public String realmGet$from() {
        return from;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public Integer realmGet$msgType() {
        return msgType;
    }

    @Override
    public String realmGet$to() {
        return to;
    }


    /**
     * The int accessor pair for fromType, so a null value cannot be stored.
     */
    @Override
    public int realmGet$fromType() {
        return fromType;
    }

    @Override
    public void realmSet$chatType(Integer chatType) {
        this.chatType = chatType;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$createTime(Long createTime) {
        this.createTime = createTime;
    }

    @Override
    public void realmSet$exParams(String exParams) {
        this.exParams = exParams;
    }

    @Override
    public void realmSet$from(String from) {
        this.from = from;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$msgType(Integer msgType) {
        this.msgType = msgType;
    }

    @Override
    public void realmSet$to(String to) {
        this.to = to;
    }

    @Override
    public void realmSet$fromType(int fromType) {
        this.fromType = fromType;
    }
}
