/*
 * Describes a chat session participant by a string id, together with avatar, nickname, sign,
 * status and terminal strings, plus an in-memory enter flag. Equality and hash code depend only on
 * the id read through realmGet$id(). So two users with the same id but different nicknames are
 * equal and share a hash bucket. The setters and the Builder from newChatUser() write the strings
 * through realmSet$ methods. isEnter is set directly and starts false.
 */
package com.norsara.balancing.mvp.model.entity.chat;

import io.realm.a1;
import io.realm.annotations.b_2;
import io.realm.annotations.e_2;
import io.realm.internal.m;
import io.realm.j0;

import java.util.Objects;

/*
 * 会话用户信息
 * */
public class ChatUser extends j0 implements a1 {
    private String avatar;
    /**
     * Annotated e_2. It is the only input to equals() and hashCode().
     */
    @e_2
    private String id;
    private String nick;
    private String sign;
    private String status;
    private String terminal;
    /**
     * Package-private and annotated b_2. It starts false and is not read by equals(), hashCode()
     * or toString().
     */
    @b_2
    boolean isEnter = false;

    public ChatUser() {
        if (this instanceof m) {
            ((m) this).a();
        }
    }

    /**
     * Sets all six strings through the setters and then runs the m check. isEnter keeps its false
     * default.
     */
    private ChatUser(Builder builder) {
        setAvatar(builder.avatar);
        setId(builder.id);
        setNick(builder.nick);
        setSign(builder.sign);
        setStatus(builder.status);
        setTerminal(builder.terminal);
        if (this instanceof m) {
            ((m) this).a();
        }
    }

    public static Builder newChatUser() {
        return new Builder();
    }

    /**
     * Returns true for the same reference, and false for null or for a different runtime class, so
     * a subclass instance never equals a plain ChatUser. Otherwise it compares ids with
     * Objects.equals. Two users with ids "7" and "7" are equal whatever their nicknames, and two
     * null ids also count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChatUser user = (ChatUser) o;
        return Objects.equals(realmGet$id(), user.realmGet$id());
    }

    public String getAvatar() {
        return realmGet$avatar();
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getNick() {
        return realmGet$nick();
    }

    public void setNick(String nick) {
        realmSet$nick(nick);
    }

    public String getSign() {
        return realmGet$sign();
    }

    public void setSign(String sign) {
        realmSet$sign(sign);
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    public String getTerminal() {
        return realmGet$terminal();
    }

    public void setTerminal(String terminal) {
        realmSet$terminal(terminal);
    }

    public boolean isEnter() {
        return isEnter;
    }

    public void setEnter(boolean enter) {
        isEnter = enter;
    }

    /**
     * Hashes only the id, which keeps it in line with equals(). A null id gives Objects.hash of
     * one null element, which is 31*1+0 = 31.
     */
    @Override
    public int hashCode() {
        return Objects.hash(realmGet$id());
    }

    /**
     * Prints the six strings through the realmGet$ accessors and leaves out isEnter.
     */
    @Override
    public String toString() {
        return "ChatUser{" +
                "avatar='" + realmGet$avatar() + '\'' +
                ", id='" + realmGet$id() + '\'' +
                ", nick='" + realmGet$nick() + '\'' +
                ", sign='" + realmGet$sign() + '\'' +
                ", status='" + realmGet$status() + '\'' +
                ", terminal='" + realmGet$terminal() + '\'' +
                '}';
    }

    /**
     * These accessors return or assign the backing fields with no checks, and the public getters
     * and setters delegate to them.
     */
    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$nick() {
        return nick;
    }

    @Override
    public String realmGet$sign() {
        return sign;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$terminal() {
        return terminal;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$nick(String nick) {
        this.nick = nick;
    }

    @Override
    public void realmSet$sign(String sign) {
        this.sign = sign;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$terminal(String terminal) {
        this.terminal = terminal;
    }

    /**
     * Collects the six strings for build(). It has no isEnter, so every built user starts with
     * isEnter false.
     */
    public static final class Builder {
        private String avatar;
        private String id;
        private String nick;
        private String sign;
        private String status;
        private String terminal;


        private Builder() {
        }

        public Builder avatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder nick(String nick) {
            this.nick = nick;
            return this;
        }

        public Builder sign(String sign) {
            this.sign = sign;
            return this;
        }

        public Builder status(String status) {
            this.status = status;
            return this;
        }

        public Builder terminal(String terminal) {
            this.terminal = terminal;
            return this;
        }


        public ChatUser build() {
            return new ChatUser(this);
        }
    }
}
