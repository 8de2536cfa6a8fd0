package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The score bar: the games of the day, each {@code <Game Id=".." State=".." Clock="..">} with
 * {@code <HomeTeam>} and {@code <AwayTeam>} children whose attributes are TriCode and Score. A
 * missing ScoreBar element gives no games.
 */
public class ScoreBar {
    public final ArrayList<Game> games = new ArrayList<>();

    public ScoreBar(Node node) {
        if (node == null) {
            return;
        }
        for (Node game : node.getChildrenWithName("Game")) {
            games.add(new Game(game));
        }
    }

    public static class Game {
        public final String id;
        public final String state;
        public final String clock;
        public final String homeTriCode;
        public final String homeScore;
        public final String awayTriCode;
        public final String awayScore;

        Game(Node node) {
            id = node.getAttributeWithName("Id");
            state = node.getAttributeWithName("State");
            clock = node.getAttributeWithName("Clock");
            Node home = node.getChildWithName("HomeTeam");
            Node away = node.getChildWithName("AwayTeam");
            homeTriCode = home == null ? null : home.getAttributeWithName("TriCode");
            homeScore = home == null ? null : home.getAttributeWithName("Score");
            awayTriCode = away == null ? null : away.getAttributeWithName("TriCode");
            awayScore = away == null ? null : away.getAttributeWithName("Score");
        }

        /** e.g. "BOS 98 - 101 TOR"; a game not started shows no scores. */
        @Override
        public String toString() {
            if (awayScore == null || homeScore == null) {
                return awayTriCode + " @ " + homeTriCode;
            }
            return awayTriCode + " " + awayScore + " - " + homeScore + " " + homeTriCode;
        }
    }
}
