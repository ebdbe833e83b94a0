/*
 * Holds one point-to-point chat message whose sender and recipient are BoxUser objects rather than
 * id strings, along with content, a creation time, chat and message type codes, a from-type number
 * and an extension string. Every public getter and setter delegates to a realmGet$/realmSet$ pair,
 * and that pair reads or writes the backing field. The transient isPlaying and isRead flags are
 * read and written directly. Instances come from the no-arg constructor, a content-only
 * constructor, or the Builder returned by newChatP2PUserBean().
 */
package com.norsara.balancing.mvp.model.entity.chat;

import io.realm.annotations.b_2;
import io.realm.annotations.e_2;
import io.realm.internal.m;
import io.realm.j0;
import io.realm.y0;

/*
 * 聊天实体bean
 * */
public class ChatP2PUserBean extends j0 implements y0 {
    /**
     * Annotated e_2. The content-only constructor sets it to System.currentTimeMillis(). The
     * builder leaves it null unless it is given.
     */
    @e_2
    private Long createTime; //时间戳
    private String id;//uuid
    private Integer chatType;//聊天类型
    private Integer msgType;//消息类型
    /**
     * A primitive int, so it is 0 unless the builder or setFromType() sets it.
     */
    private int fromType;
    private String content;//消息内容
    private String exParams;//扩展字段
    /**
     * Transient and annotated b_2. It is not routed through any realmSet$ method.
     */
    @b_2
    private transient boolean isPlaying;//语音播放
    @b_2
    private transient boolean isRead;//是否已读

    /**
     * Holds the BoxUser reference that was passed in, with no copy. It may be null.
     */
    private BoxUser from;
    private BoxUser to;

    public ChatP2PUserBean() {
        if (this instanceof m) {
            ((m) this).a();
        }
    }

    /**
     * Sets from and to to null explicitly and stamps the current time. A message made this way has
     * no participants until setFrom() and setTo() are called.
     */
    public ChatP2PUserBean(String content) {
        if (this instanceof m) {
            ((m) this).a();
        }
        setContent(content);
        setFrom(null);
        setTo(null);
        setCreateTime(System.currentTimeMillis());
    }

    /**
     * Applies every builder value through the setters, nulls included, and runs the m check last.
     * The builder has no exParams, so exParams stays null.
     */
    private ChatP2PUserBean(Builder builder) {
        setCreateTime(builder.createTime);
        setId(builder.id);
        setFrom(builder.from);
        setTo(builder.to);
        setContent(builder.content);
        setChatType(builder.chatType);
        setMsgType(builder.msgType);
        setFromType(builder.fromType);
        // The flags are written straight to the fields because they have no realmSet$ pair.
        this.isPlaying = builder.isPlaying;
        this.isRead = builder.isRead;
        if (this instanceof m) {
            ((m) this).a();
        }
    }

    public static Builder newChatP2PUserBean() {
        return new Builder();
    }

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

    /**
     * Returns the stored BoxUser reference, which is null after the content-only constructor.
     */
    public BoxUser getFrom() {
        return realmGet$from();
    }

    public void setFrom(BoxUser from) {
        realmSet$from(from);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public int getFromType() {
        return realmGet$fromType();
    }

    public void setFromType(int fromType) {
        realmSet$fromType(fromType);
    }

    public Integer getMsgType() {
        return realmGet$msgType();
    }

    public void setMsgType(Integer msgType) {
        realmSet$msgType(msgType);
    }

    public BoxUser getTo() {
        return realmGet$to();
    }

    public void setTo(BoxUser to) {
        realmSet$to(to);
    }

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
     * These accessors return or assign the backing fields with no checks, and the public getters
     * and setters all delegate to them.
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
    public BoxUser realmGet$from() {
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
    public BoxUser realmGet$to() {
        return to;
    }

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
    public void realmSet$from(BoxUser from) {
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
    public void realmSet$to(BoxUser to) {
        this.to = to;
    }

    @Override
    public void realmSet$fromType(int fromType) {
        this.fromType = fromType;
    }

    /**
     * A mutable chaining builder. Each build() call makes a new bean from the current values and
     * shares the same BoxUser references.
     */
    public static final class Builder {
        private Long createTime;
        private String id;
        private BoxUser from;
        private BoxUser to;
        private String content;
        private Integer chatType;
        private Integer msgType;
        private int fromType;
        private boolean isPlaying;
        private boolean isRead;


        private Builder() {
        }

        public Builder createTime(Long val) {
            createTime = val;
            return this;
        }

        public Builder from(BoxUser val) {
            from = val;
            return this;
        }

        public Builder to(BoxUser val) {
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
         * Sets the same field as id(), so whichever is called last decides the id.
         */
        public Builder uuid(String val) {
            id = val;
            return this;
        }

        public Builder fromType(int val) {
            fromType = val;
            return this;
        }

        public ChatP2PUserBean build() {
            return new ChatP2PUserBean(this);
        }
    }
}
