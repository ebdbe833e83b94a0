/*
 * Turns a server response JSON object into a ChatBase whose data type depends on the integer
 * "command". Commands 9 and 10 give a BoxUser, 12 and 24 a ChatP2PUserBean, 20 and 22 a list of
 * ChatP2PBean, and 6 and 23 the msg text. code defaults to 0 and msg to an empty string when
 * absent. Any other command, a missing "command" or a missing required part yields null rather
 * than a ChatBase, so callers must check for null. Serialization is not handled and returns null.
 */
package com.norsara.balancing.mvp.model.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.norsara.balancing.mvp.model.entity.chat.BoxUser;
import com.norsara.balancing.mvp.model.entity.chat.ChatBase;
import com.norsara.balancing.mvp.model.entity.chat.ChatP2PBean;
import com.norsara.balancing.mvp.model.entity.chat.ChatP2PUserBean;
import com.norsara.balancing.mvp.ui.util.GsonUtil;

import logging.util.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 此类只用于服务器响应数据的gson反序列化处理
 */
public class ChatEntityDeserializer implements JsonSerializer<ChatBase>, JsonDeserializer<ChatBase> {

    @Override
    public ChatBase deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        ChatBase.Builder builder = ChatBase.newChatBase();
        long code = 0;
        int command;
        String msg = "";

        // Without "command" the payload cannot be routed, so null is returned. getAsInt throws for
        // a value that is not a number.
        if (jsonObject.has("command")) {
            command = jsonObject.get("command").getAsInt();
        } else {
            Logger.log("无效数据...");
            return null;
        }
        if (jsonObject.has("code")) {
            code = jsonObject.get("code").getAsLong();
        }
        if (jsonObject.has("msg")) {
            msg = jsonObject.get("msg").getAsString();
        }
        switch (command) {
            case 9:
            case 10:
                if (jsonObject.has("data")) {
                    // getAsJsonObject throws if "data" is not an object, and nothing here catches
                    // it. So unlike commands 12, 20, 22 and 24, a parse failure for 9 and 10
                    // leaves deserialize as an exception.
                    JsonObject data = jsonObject.get("data").getAsJsonObject();
                    if (data.has("user")) {
                        BoxUser box = GsonUtil.fromJson(data.get("user").toString(), BoxUser.class);
                        return builder.command(command)
                                .code(code)
                                .msg(msg)
                                .data(box)
                                .build();
                    }
                }
                return null;
            case 12:
            case 24:
                if (jsonObject.has("data")) {
                    ChatP2PUserBean from = null;
                    try {
                        // The data element is turned back into text and parsed again by GsonUtil;
                        // a parse error returns null.
                        from = GsonUtil.fromJson(jsonObject.get("data").toString(), ChatP2PUserBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.log("消息解析失败：" + e.getMessage());
                        return null;
                    }
                    // Rejected unless the parsed bean reports a non-null getFrom().
                    if (from != null && from.getFrom() != null) {
                        return builder.command(command)
                                .code(code)
                                .msg(msg)
                                .data(from)
                                .build();
                    }
                }
                return null;
            // Command 6 carries no data object, so the msg text is stored as data as well.
            case 6:
                if (command == 10008) {
                    return builder.command(command)
                            .code(code)
                            .msg(msg)
                            .data(msg)
                            .build();
                }
                return builder.command(command)
                        .code(code)
                        .msg(msg)
                        .data(msg)
                        .build();

            case 20:
            case 22:
                if (jsonObject.has("data")) {
                    // The empty list is only a starting value: it is replaced by the parsed list,
                    // or the method returns null.
                    List<ChatP2PBean> datas = new ArrayList<>();
                    try {
                        datas = GsonUtil.fromJsonList(jsonObject.get("data").toString(), ChatP2PBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.log("消息解析失败：" + e.getMessage());
                        return null;
                    }
                    return builder.command(command)
                            .code(code)
                            .msg(msg)
                            .data(datas)
                            .build();
                }
                return null;
            case 23:
                return builder.command(command)
                        .code(code)
                        .msg(msg)
                        .data(msg)
                        .build();

        }
        return null;
    }

    @Override
    public JsonElement serialize(ChatBase chatBase, Type typeOfSrc, JsonSerializationContext context) {
        return null;
    }
}
