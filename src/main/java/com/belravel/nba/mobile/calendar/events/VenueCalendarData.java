package com.belravel.nba.mobile.calendar.events;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.calendar.data.CalendarData;
import com.belravel.nba.mobile.calendar.data.Event;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * The venue feed: {@code <VenueEvents Name>} with an optional ScheduleDownloadUrl and the Event
 * entries (see VenueEvent), several per day possible.
 */
public class VenueCalendarData extends CalendarData<VenueEvent> {

    /** The venue calendar's name, e.g. "Scotiabank Arena Events". */
    public String name;
    /** A link the download button opens instead of subscribing the device calendar. */
    public String scheduleDownloadUrl;

    private final HashMap<Event.EventDate, ArrayList<VenueEvent>> eventsByDay = new HashMap<>();

    public VenueCalendarData(Node node) {
        name = node.getAttributeWithName("Name");
        scheduleDownloadUrl = node.getTextForChild("ScheduleDownloadUrl");
        for (Node eventNode : node.getChildrenWithName("Event")) {
            VenueEvent event = new VenueEvent(eventNode);
            if (event.date_cal != null) {
                events.add(event);
            }
        }
        sortEvents();
        for (VenueEvent event : events) {
            Event.EventDate day = new Event.EventDate(event.date_cal);
            if (!eventsByDay.containsKey(day)) {
                eventsByDay.put(day, new ArrayList<>());
            }
            eventsByDay.get(day).add(event);
        }
    }

    public boolean containsKey(Event.EventDate day) {
        return eventsByDay.containsKey(day);
    }

    /** The day's events in time order; empty when there are none. */
    public ArrayList<VenueEvent> get(Event.EventDate day) {
        ArrayList<VenueEvent> dayEvents = eventsByDay.get(day);
        return dayEvents != null ? dayEvents : new ArrayList<>();
    }

    public ArrayList<VenueEvent> get(GregorianCalendar day) {
        return get(new Event.EventDate(day));
    }

    /** Every event with a date, earliest first (what the device calendar receives). */
    public java.util.List<VenueEvent> getEvents() {
        return events;
    }
}
