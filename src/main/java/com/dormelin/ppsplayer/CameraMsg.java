package com.dormelin.ppsplayer;

import org.json.JSONException;
import org.json.JSONObject;

/** The message text of a player answer: JSON with the result code and its text. */
public class CameraMsg {
    public static String createMsg(String msg, int code) {
        try {
            JSONObject json = new JSONObject();
            json.put("code", code);
            json.put("msg", msg);
            return json.toString();
        } catch (JSONException e) {
            return e.toString();
        }
    }
}
