/*
 * Stand-in for Umeng push's UMessage (com.umeng.umsdk:push, not served): one push message, read
 * from the JSON the push server sends:
 * {"msg_id":..,"display_type":"notification"|"custom","body":{"title","text","custom","after_open",
 * "builder_id"},"extra":{key:value,..}}.
 */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {

    public String msg_id;
    public String display_type;
    public String title;
    public String text;
    public String custom;
    public String after_open;
    public int builder_id;
    public Map<String, String> extra = new HashMap<>();

    private final JSONObject raw;

    public UMessage(JSONObject json) throws JSONException {
        raw = json;
        msg_id = json.optString("msg_id");
        display_type = json.optString("display_type");
        // This stub reads only these body fields, whereas Umeng's UMessage also reads others such
        // as ticker, url and activity, so code expecting those finds no such fields here.
        JSONObject body = json.getJSONObject("body");
        title = body.optString("title");
        text = body.optString("text");
        custom = body.optString("custom");
        after_open = body.optString("after_open");
        builder_id = body.optInt("builder_id");
        JSONObject extras = json.optJSONObject("extra");
        if (extras != null) {
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, extras.getString(key));
            }
        }
    }

    public JSONObject getRaw() {
        return raw;
    }
}
