// Stand-in for OneSignal's OSNotificationAction (not served here): the kind of action taken on a notification.
package com.onesignal;

public class OSNotificationAction {
    public ActionType type;

    public enum ActionType {
        Opened,
        ActionTaken
    }
}
