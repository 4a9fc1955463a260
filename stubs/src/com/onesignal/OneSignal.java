// Stand-in for OneSignal push 3.x (not served here): registers the notification-opened handler, and plays the push service's part by delivering an opened notification's payload to it; no push is received.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class OneSignal {
    private static NotificationOpenedHandler openedHandler;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /**
     * Does what the push service does when the user taps a notification: hands its payload to the
     * registered handler as an opened result (action type Opened). Without a handler it does
     * nothing.
     */
    public static void openNotification(JSONObject payload) {
        if (openedHandler != null) {
            OSNotificationOpenResult result = new OSNotificationOpenResult();
            result.notification = new OSNotification();
            result.notification.payload = new OSNotificationPayload(payload);
            result.action = new OSNotificationAction();
            result.action.type = OSNotificationAction.ActionType.Opened;
            openedHandler.notificationOpened(result);
        }
    }

    public static class Builder {
        private NotificationOpenedHandler handler;

        private Builder() {
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public void init() {
            openedHandler = handler;
        }
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }
}
