/*
 * Pairs a numeric home id with a UsersSelf user. The user field carries a c_2 annotation with the
 * name "users", and homeId is annotated e_2. The getters and setters go through
 * realmGet$/realmSet$ accessors on the backing fields.
 */
package com.norsara.balancing.mvp.model.entity.chat;

import com.google.gson.u.c_2;

import io.realm.annotations.e_2;
import io.realm.c1;
import io.realm.internal.m;
import io.realm.j0;

public class Homepage extends j0 implements c1 {
    @c_2("users")
    private UsersSelf user;
    /**
     * A primitive long, so it is 0 until set.
     */
    @e_2
    private long homeId;

    /**
     * After the m check, it sets the user first and then the homeId.
     */
    public Homepage(long homeId, UsersSelf user) {
        if (this instanceof m) {
            ((m) this).a();
        }
        setUser(user);
        setHomeId(homeId);
    }

    /**
     * Leaves user null and homeId at 0.
     */
    public Homepage() {
        if (this instanceof m) {
            ((m) this).a();
        }
    }

    public long getHomeId() {
        return realmGet$homeId();
    }

    public void setHomeId(long homeId) {
        realmSet$homeId(homeId);
    }

    public UsersSelf getUser() {
        return realmGet$user();
    }

    public void setUser(UsersSelf user) {
        realmSet$user(user);
    }

    /**
     * These accessors return or assign the fields directly, with no checks.
     */
    @Override
    public long realmGet$homeId() {
        return homeId;
    }

    @Override
    public UsersSelf realmGet$user() {
        return user;
    }

    @Override
    public void realmSet$homeId(long homeId) {
        this.homeId = homeId;
    }

    @Override
    public void realmSet$user(UsersSelf user) {
        this.user = user;
    }
}
