/*
 * Reads one venue feed Event element. Its attributes give the id, type, home flag, link and start
 * time, and its children give the title and description. A display time is then built from the
 * date. Missing title, description or time stays an empty string.
 */
package com.belravel.nba.mobile.calendar.events;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.calendar.data.Event;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One entry of the venue feed: {@code <Event Id Type(EVENT|GAME) Home Date Url>} with children
 * Title and Description. Url is the page the event's row opens.
 */
public class VenueEvent extends Event {

    public enum Type { EVENT, GAME }

    public String id;
    public Type type = Type.EVENT;
    public boolean is_home;
    public String title = "";
    public String description = "";
    public String url;
    public String time_formatted = "";

    public VenueEvent(Node node) {
        id = node.getAttributeWithName("Id");
        // Only GAME, in any letter case, makes a game; a missing or other value stays EVENT.
        if ("GAME".equalsIgnoreCase(node.getAttributeWithName("Type"))) {
            type = Type.GAME;
        }
        is_home = Boolean.parseBoolean(node.getAttributeWithName("Home"));
        url = node.getAttributeWithName("Url");
        date_cal = parseDate(node.getAttributeWithName("Date"));
        if (node.getTextForChild("Title") != null) {
            title = node.getTextForChild("Title");
        }
        if (node.getTextForChild("Description") != null) {
            description = node.getTextForChild("Description");
        }
        if (date_cal != null) {
            // The format follows the device locale, for example 7:30 PM for a 19:30 start; a
            // missing or malformed date leaves the time empty.
            time_formatted = new SimpleDateFormat("h:mm a", Locale.getDefault()).format(date_cal.getTime());
        }
    }
}
