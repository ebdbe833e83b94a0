/*
 * Realm-persisted holder for one float, audioTime, with the no-argument constructor Realm requires
 * and a toString that prints the value.
 */
package com.norsara.balancing.mvp.model.entity.chat;

import io.realm.RealmObject;

public class ChatExtras extends RealmObject {
    private float audioTime;

    public ChatExtras() {
    }

    public float getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(float audioTime) {
        this.audioTime = audioTime;
    }

    @Override
    public String toString() {
        return "ChatExtras{" +
                "audioTime=" + audioTime +
                '}';
    }

    public ChatExtras(float audioTime) {
        this.audioTime = audioTime;
    }
}
