/*
 * Parses one schedule game from its feed node into public fields that the schedule and calendar
 * code read directly. A missing attribute or child reads as an empty string, except for id,
 * tickets_url and tickets_label, which can stay null. The date sets date_cal plus display strings
 * in the device locale. The card data always exists, with an empty clickthrough when the feed has
 * none.
 */
package com.belravel.nba.mobile.gamestats.schedule.data;

import com.belravel.common.android.model.CardData;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.calendar.data.Event;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.scores.Team;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** A schedule feed {@code <Game>}: Opponent, Result, Tv, Radio, Venue, Tickets, Button*, Clickthrough, Media/Item*. */
public class ScheduleGame extends Event {

    /**
     * The calendar sync skips BYE entries.
     */
    public enum Type { SCHEDULED, CURRENT, FINAL, BYE }

    public String id;
    public boolean home;
    public Type type = Type.SCHEDULED;
    public boolean disable_boxscore;
    /** The team whose schedule this is. */
    public Team team;

    public String opponentTriCode = "";
    public String opponentLogoUrl = "";
    public String opponentRecord = "";
    public String wlt = "";
    public String homeScore = "";
    public String awayScore = "";
    public String gameStateString = "";
    public String quarterShortHand = "";
    public String clock = "";
    public String time_formatted = "";
    public String date_formatted = "";
    public String text_date = "";
    public String tv = "";
    public String radio = "";
    public String venue = "";
    public String tickets_url;
    public String tickets_label;
    public List<MediaItem> mediaList = new ArrayList<>();
    public List<BoxScoreData.HeadlineButton> itemButton = new ArrayList<>();
    private CardData cardData;

    public ScheduleGame(Node node, Team team) {
        this.team = team;
        id = node.getAttributeWithName("Id");
        // parseBoolean is true only for "true" in any case; a missing or other value gives false.
        home = Boolean.parseBoolean(node.getAttributeWithName("Home"));
        disable_boxscore = Boolean.parseBoolean(node.getAttributeWithName("DisableBoxscore"));
        String typeName = node.getAttributeWithName("Type");
        if (typeName != null) {
            try {
                // Trimmed and upper-cased in Locale.US so that " final " reads as FINAL on any
                // device; a Turkish locale would turn the i into a dotted capital.
                type = Type.valueOf(typeName.trim().toUpperCase(Locale.US));
            } catch (IllegalArgumentException ignored) {
                // an unknown state reads as a scheduled game
            }
        }
        // date_cal stays null when parseDate returns null, and then the three date strings stay
        // empty.
        date_cal = parseDate(node.getAttributeWithName("Date"));
        if (date_cal != null) {
            // Formatted in the device locale, for example "7:30 PM" and "Saturday, March 9".
            time_formatted = new SimpleDateFormat("h:mm a", Locale.getDefault()).format(date_cal.getTime());
            date_formatted = new SimpleDateFormat("EEEE, MMMM d", Locale.getDefault()).format(date_cal.getTime());
            text_date = date_formatted;
        }
        Node opponent = node.getChildWithName("Opponent");
        if (opponent != null) {
            opponentTriCode = orEmpty(opponent.getAttributeWithName("TriCode"));
            opponentRecord = orEmpty(opponent.getAttributeWithName("Record"));
            opponentLogoUrl = orEmpty(opponent.getAttributeWithName("LogoUrl"));
        }
        Node result = node.getChildWithName("Result");
        if (result != null) {
            wlt = orEmpty(result.getAttributeWithName("WLT"));
            homeScore = orEmpty(result.getAttributeWithName("Home"));
            awayScore = orEmpty(result.getAttributeWithName("Away"));
            gameStateString = orEmpty(result.getAttributeWithName("State"));
            quarterShortHand = orEmpty(result.getAttributeWithName("Quarter"));
            clock = orEmpty(result.getAttributeWithName("Clock"));
        }
        tv = orEmpty(node.getTextForChild("Tv"));
        radio = orEmpty(node.getTextForChild("Radio"));
        venue = orEmpty(node.getTextForChild("Venue"));
        Node tickets = node.getChildWithName("Tickets");
        if (tickets != null) {
            // Left null when the attribute is missing, unlike the label.
            tickets_url = tickets.getAttributeWithName("Url");
            tickets_label = orEmpty(tickets.getAttributeWithName("Label"));
        }
        // Each Button child becomes a headline button.
        for (Node button : node.getChildrenWithName("Button")) {
            itemButton.add(new BoxScoreData.HeadlineButton(button));
        }
        Node media = node.getChildWithName("Media");
        if (media != null) {
            for (Node item : media.getChildrenWithName("Item")) {
                mediaList.add(new MediaItem(item));
            }
        }
        // Card data always exists; a missing Clickthrough gives it an empty string.
        cardData = new CardData(orEmpty(node.getTextForChild("Clickthrough")));
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public CardData getCardData() {
        return cardData;
    }
}
