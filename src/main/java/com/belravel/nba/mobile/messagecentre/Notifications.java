/*
 * Gson model of the push server's message list. Each Notification is one message with its tag and
 * its time in seconds.
 */
package com.belravel.nba.mobile.messagecentre;

import java.util.ArrayList;
import java.util.List;

/** The push server's answer to {push_server_url}{path_notifications} (Gson). */
public class Notifications {

    private List<Notification> notifications = new ArrayList<>();

    public List<Notification> getNotifications() {
        // Gson can set the field to null from the JSON. In that case the caller gets a new empty
        // list that is not the field, so anything added to it is not kept.
        return notifications != null ? notifications : new ArrayList<Notification>();
    }

    /** One message-centre message. */
    public static class Notification {
        public String id;
        public String tag;
        public String title;
        public String message;
        /** Seconds since 1970. */
        public long timestamp;
    }
}
