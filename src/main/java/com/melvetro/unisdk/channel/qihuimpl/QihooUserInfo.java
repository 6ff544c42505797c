/*
 * Holds a user profile read from JSON, where id, name and avatar are required and sex, area and
 * nick are optional. parseJson accepts either a status/data envelope or a bare user object. It
 * returns null for empty input, malformed JSON, a rejected status or a missing required field.
 * parseUserInfo reads an already parsed object but never sets id, so isValid is false for its
 * results until setId is called.
 */
package com.melvetro.unisdk.channel.qihuimpl;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class QihooUserInfo {
    private String area;
    private String avatar;
    private String id;
    private String name;
    private String nick;
    private String sex;

    public static QihooUserInfo parseJson(String json) {
        if(!TextUtils.isEmpty(json)) {
            QihooUserInfo info = null;
            String status = null;

            try {
                JSONObject root = new JSONObject(json);
                status = root.optString("status", null);
                JSONObject userObject = root.optJSONObject("data");
                // Without a status/data envelope the user fields sit at the top level
                if(TextUtils.isEmpty(status) || userObject == null) {
                    // Forcing ok here means a body whose status is not ok but which has no data
                    // object is still parsed from the root rather than rejected.
                    status = "ok";
                    userObject = root;
                }

                // Only an envelope that carries data and has a status other than ok is rejected
                // here; for example, {"status":"fail","data":{...}} returns null, while
                // {"status":"ok","data":{"id":"7",...}} goes on to read the data object.
                if(status == null || !status.equals("ok")) {
                    return null;
                }

                // getString throws when a key is missing, and this happens before info is created,
                // so the catch returns null rather than a partly filled object.
                String userId = userObject.getString("id");
                String userName = userObject.getString("name");
                String userAvatar = userObject.getString("avatar");
                info = new QihooUserInfo();
                info.setId(userId);
                info.setName(userName);
                info.setAvatar(userAvatar);
                // Optional fields are read only when the key exists, so an absent key leaves that
                // field null.
                if(userObject.has("sex")) {
                    info.setSex(userObject.getString("sex"));
                }

                if(userObject.has("area")) {
                    info.setArea(userObject.getString("area"));
                }

                if(userObject.has("nick")) {
                    info.setNick(userObject.getString("nick"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return info;
            }

            return info;
        } else {
            return null;
        }
    }

    /**
     * Reads name, avatar and the optional fields from an already parsed object; null input, or a
     * missing name or avatar, gives null.
     */
    public static QihooUserInfo parseUserInfo(JSONObject object) {
        QihooUserInfo info = null;
        if(object != null) {
            try {
                String userName = object.getString("name");
                String userAvatar = object.getString("avatar");
                info = new QihooUserInfo();
                info.setName(userName);
                info.setAvatar(userAvatar);
                if(object.has("sex")) {
                    info.setSex(object.getString("sex"));
                }

                if(object.has("area")) {
                    info.setArea(object.getString("area"));
                }

                if(object.has("nick")) {
                    info.setNick(object.getString("nick"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return info;
    }

    public String getArea() {
        return this.area;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getNick() {
        return this.nick;
    }

    public String getSex() {
        return this.sex;
    }

    /**
     * Valid means a non-empty id, which parseJson sets on every object it returns and
     * parseUserInfo never sets.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(this.id);
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
