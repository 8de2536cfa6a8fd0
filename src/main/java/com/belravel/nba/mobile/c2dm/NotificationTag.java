package com.belravel.nba.mobile.c2dm;

/** A push notification tag (topic) the user can switch on or off. */
public class NotificationTag {

    public String tag_id;
    public String name;
    public boolean enabled;
    /** Hidden tags are not listed to the user. */
    public boolean hidden;

    public NotificationTag(String tag_id, String name, boolean enabled, boolean hidden) {
        this.tag_id = tag_id;
        this.name = name;
        this.enabled = enabled;
        this.hidden = hidden;
    }
}
