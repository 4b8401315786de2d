package com.zendevo.zendevo.util.parser;

import com.ellara.sdk.nvr.MotionDetectConfig1;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zendevo.zendevo.api.log.Logger;

/** A base-station camera's motion detection settings from their JSON text; null when unreadable. */
public class MotionConfigParser {

    public static MotionDetectConfig1 parse(String json) {
        try {
            return new Gson().fromJson(json, MotionDetectConfig1.class);
        } catch (JsonParseException e) {
            Logger.error("MotionConfigParser", "bad motion config: " + e.getMessage());
            return null;
        }
    }
}
