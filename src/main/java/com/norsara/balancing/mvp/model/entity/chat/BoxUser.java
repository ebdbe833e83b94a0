/*
 * Realm entity for one user record, filled by Gson from server JSON using the SerializedName keys
 * and stored with userId as primary key. Plain getters and setters expose every field. getName
 * substitutes a fixed placeholder label when the name is null or empty, and getUserIdStr gives the
 * id as decimal text.
 */
package com.norsara.balancing.mvp.model.entity.chat;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 箱子基本字段
 */
public class BoxUser extends RealmObject  {

    String bgImage;
    String descr;
    @SerializedName("photo")
    String headImage;
    long jifen;
    String lastLogin;
    @SerializedName("nickname")
    String name;
    @SerializedName("password")
    String pass;
    /**
     * Gson reads "phoneNo" into a long, so the value must be numeric and fit that range.
     */
    @SerializedName("phoneNo")
    long phone;
    String registTime;
    /**
     * Accepts either "uid" or "uId" on input. As the Realm primary key it must be distinct across
     * stored BoxUser objects.
     */
    @SerializedName(value = "uid", alternate = "uId")
    @PrimaryKey
    long userId;

    public BoxUser() {
    }

    public String getBgImage() {
        return bgImage;
    }

    public String getDescr() {
        return descr;
    }

    public String getHeadImage() {
        return headImage;
    }

    public long getJifen() {
        return jifen;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public String getName() {
        if (TextUtils.isEmpty(name))return "示例设备";
        return name;
    }

    public String getPass() {
        return pass;
    }

    public long getPhone() {
        return phone;
    }

    public String getRegistTime() {
        return registTime;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserIdStr() {
        return String.valueOf(userId);
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setJifen(long jifen) {
        this.jifen = jifen;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public void setPhone(long phone) {
        this.phone = phone;
    }

    public void setRegistTime(String registTime) {
        this.registTime = registTime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public BoxUser(long boxId) {
        this.userId = boxId;
    }

    /**
     * Long.valueOf throws NumberFormatException for null or non-numeric text; for example "42"
     * gives userId 42.
     */
    public BoxUser(String boxId) {
        this.userId = Long.valueOf(boxId);
    }
}
