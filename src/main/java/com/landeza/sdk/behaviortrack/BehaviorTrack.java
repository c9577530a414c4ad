package com.landeza.sdk.behaviortrack;

import android.app.Application;
import android.util.Log;

import com.landeza.sdk.utils.JsonUtils;

import org.json.JSONObject;

/**
 * The app's behaviour tracking: events, page variables and visitor attributes, each record with the
 * current user id. The analytics server can't be had, so sending is a stand-in: each record is
 * written as one JSON line to the log, tag BehaviorTrack.
 */
public class BehaviorTrack {

    private static final String TAG = "BehaviorTrack";

    private static BehaviorTrack instance;

    private String userId;

    public static void startWithConfiguration(Application application) {
        if (instance == null) {
            instance = new BehaviorTrack();
        }
    }

    public static BehaviorTrack getInstance() {
        return instance;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void clearUserId() {
        userId = null;
    }

    public void setPeopleVariable(JSONObject variables) {
        send("people", null, variables);
    }

    public void setPageVariable(String page, JSONObject variables) {
        send("page", page, variables);
    }

    public void track(String eventId, JSONObject variables) {
        send("track", eventId, variables);
    }

    /**
     * A null name or user id leaves that key out of the record.
     */
    private void send(String type, String name, JSONObject variables) {
        JSONObject record = new JSONObject();
        JsonUtils.putItem(record, "type", type);
        JsonUtils.putItem(record, "name", name);
        JsonUtils.putItem(record, "variables", variables);
        JsonUtils.putItem(record, "userId", userId);
        Log.i(TAG, record.toString());
    }
}
