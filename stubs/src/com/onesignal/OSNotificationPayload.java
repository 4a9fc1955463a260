// Stand-in for OneSignal's OSNotificationPayload (not served here): wraps the pushed JSON object as delivered.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    private final JSONObject json;

    OSNotificationPayload(JSONObject json) {
        this.json = json;
    }

    public JSONObject toJSONObject() {
        return json;
    }
}
