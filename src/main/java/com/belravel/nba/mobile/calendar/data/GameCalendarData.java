package com.belravel.nba.mobile.calendar.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.gamestats.scores.Team;

import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * A team's schedule feed: {@code <Schedule>} with a Team, an optional ScheduleDownloadUrl and one
 * Game per day (see ScheduleGame).
 */
public class GameCalendarData extends CalendarData<ScheduleGame> {

    public Team team;
    /** A link the download button opens instead of subscribing the device calendar. */
    public String scheduleDownloadUrl;

    private final HashMap<Event.EventDate, ScheduleGame> gamesByDay = new HashMap<>();

    public GameCalendarData(Node node) {
        Node teamNode = node.getChildWithName("Team");
        team = teamNode != null ? new Team(teamNode) : new Team("");
        scheduleDownloadUrl = node.getTextForChild("ScheduleDownloadUrl");
        for (Node gameNode : node.getChildrenWithName("Game")) {
            ScheduleGame game = new ScheduleGame(gameNode, team);
            if (game.date_cal != null) {
                events.add(game);
                gamesByDay.put(new Event.EventDate(game.date_cal), game);
            }
        }
        sortEvents();
    }

    public boolean containsKey(Event.EventDate day) {
        return gamesByDay.containsKey(day);
    }

    public ScheduleGame get(Event.EventDate day) {
        return gamesByDay.get(day);
    }

    public ScheduleGame get(GregorianCalendar day) {
        return get(new Event.EventDate(day));
    }

    /** Every game with a date, earliest first (what the device calendar receives). */
    public java.util.List<ScheduleGame> getGames() {
        return events;
    }
}
