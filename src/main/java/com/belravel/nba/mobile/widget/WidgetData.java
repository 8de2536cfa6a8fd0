/*
 * Parses one widget payload XML node into public fields: a state code, an update period, score-bar
 * data, media data and optional game data. The outer constructor reads the children in a fixed
 * order and hands each sub-node to an inner class, which copies its text and attributes into
 * strings. The inner classes are non-static, so they are created through an enclosing WidgetData.
 * gameData is set only when a Game child is present; otherwise it stays null.
 */
package com.belravel.nba.mobile.widget;

import com.oneup.raptors.R;
import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.home.data.ScoreBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class WidgetData {
	private static final String NODE_UPDATE = "Update";
	private static final String NODE_STATE = "State";
	private static final String NODE_MEDIA = "Media";
	private static final String NODE_GAME = "Game";

	/**
	 * Renders like "Thu, Mar 5", which the game constructor upper-cases to "THU, MAR 5". It takes
	 * no locale argument, so it uses the device default.
	 */
	public static final SimpleDateFormat DATE_FORMATTER_DOW_SHORTEST = new SimpleDateFormat("EEE',' MMM d");

	public State state;
	public long updatePeriod;
	public ScoreBar scoreData;
	public WidgetMediaData mediaData;
	public WidgetGameData gameData;
	
	public WidgetData(Node dataXml) {
		state = State.fromString(dataXml.getTextForChild(NODE_STATE));
		updatePeriod = dataXml.getLongChildWithName(NODE_UPDATE, 0);
		scoreData = new ScoreBar(dataXml.getChildWithName("ScoreBar"));
		// Media data is built first from the Items child and then replaced by the Media child when
		// one exists, so Media wins if both are present.
		mediaData = new WidgetMediaData(dataXml.getChildWithName(WidgetMediaData.NODE_ITEMS));
		if (dataXml.hasChildWithName(NODE_MEDIA))
			mediaData = new WidgetMediaData(dataXml.getChildWithName(NODE_MEDIA));
		if (dataXml.hasChildWithName(NODE_GAME))
			gameData = new WidgetGameData(dataXml.getChildWithName(NODE_GAME));
	}

	public enum State {
		GAME,
		OFFSEASON,
		PREVIEW,
		FINAL;
		/**
		 * Maps single-letter codes case-sensitively: "O", "P" and "F" give OFFSEASON, PREVIEW and
		 * FINAL, and anything else, such as "G" or "f", gives GAME. A null argument throws
		 * NullPointerException from equals.
		 */
		public static State fromString(String stateString) {
			if (stateString.equals("O"))
				return OFFSEASON;
			if (stateString.equals("P"))
				return PREVIEW;
			if (stateString.equals("F"))
				return FINAL;
			return GAME;
		}
	}

	public class WidgetMediaData {
		private static final String NODE_ITEMS = "Items";
		private static final String NODE_TEAM = "Team";
		private static final String NODE_DESC = "Description";
		private static final String NODE_HEAD = "Headline";

		public String team;
		public String description;
		public String headline;
		public ArrayList<Headline>headlines;
		public String triCode;
		
		public WidgetMediaData(Node mediaNode) {
			team = mediaNode.getTextForChild(NODE_TEAM);
			description = mediaNode.getTextForChild(NODE_DESC);
			headline = mediaNode.getTextForChild(NODE_HEAD);
            triCode = mediaNode.getTextForChild ("Tricode");
			headlines = new ArrayList<Headline>();
			// Each Item child becomes one Headline, in the order the node returns them. With no
			// Item children the list stays empty but non-null.
			ArrayList<Node> headlineNodeList = mediaNode.getChildrenWithName(Headline.ITEM_NODE);
			for (Node n : headlineNodeList)
				headlines.add(new Headline(n));
		}

	}

	public class WidgetGameData {
		private static final String NODE_HOME = "HomeTeam";
		private static final String NODE_AWAY = "AwayTeam";

		private static final String ATTR_STATE1 = "State1";
		private static final String ATTR_STATE2 = "State2";

		public String state1;
		public String state2;
		public Team homeTeam;
		public Team awayTeam;
        public Boolean isTBA;
        public String tBAText = "";
        public String time;
        public String date;
        public String record;

		public WidgetGameData(Node gameNode) {
			state1 = gameNode.getAttributeWithName (ATTR_STATE1);
			state2 = gameNode.getAttributeWithName (ATTR_STATE2);
			homeTeam = new Team(gameNode.getChildWithName (NODE_HOME));
			awayTeam = new Team(gameNode.getChildWithName (NODE_AWAY));
            // isTBA is a Boolean that the if below unboxes. TBA text is read only when the flag is
            // true, and the tba string resource is used when the child text is empty.
            isTBA = gameNode.getBooleanChildWithName ("IsTBA");
            if (isTBA) {
                tBAText = gameNode.getTextForChild ("TBAText");
                if (tBAText.equalsIgnoreCase ("")) {
                    tBAText = BaseApplication.getInstance().getResources().getString (R.string.tba);
                }
            }

            // The ISO 8601 timestamp yields two upper-cased display strings, a time and a date
            // such as "SAT, DEC 14". On a ParseException both are set to empty strings instead of
            // staying null.
            String timestamp = gameNode.getTextForChild ("Timestamp");
            try {
                Date date1 = DateFormatter.parseIso8601 (timestamp);
                time = DateFormatter.formatTime (date1, false).toUpperCase (Locale.getDefault ());
                date = DATE_FORMATTER_DOW_SHORTEST.format (date1).toUpperCase(Locale.getDefault());
                DLog.v ("Widget game date: "+date+" , time: "+time);
            } catch (ParseException e) {
                DLog.e("Error parsing widget game data from timestamp: " + timestamp, e);
                time = "";
                date = "";
            }

		}
		
		public class Team {
			private static final String ATTR_TRI = "TriCode";
			private static final String ATTR_SCORE = "Score";
			private static final String ATTR_STAT = "Stat";
			private static final String ATTR_RECORD = "Record";

			public String triCode;
			public String score;
			public String stat;
			public String record;


			public Team(Node teamNode) {
				triCode = teamNode.getAttributeWithName (ATTR_TRI);
				score = teamNode.getAttributeWithName (ATTR_SCORE);
				stat = teamNode.getAttributeWithName (ATTR_STAT);
				record = teamNode.getAttributeWithName (ATTR_RECORD);

			}
		}
	}

	public class Headline {
        public static final String ITEM_NODE = "Item";

        public String triCode;
        public String headline;
        public String description;
        public String id;

        /**
         * Id and Headline come from attributes of the Item node, while Tricode and Description
         * come from its child elements.
         */
        public Headline(Node n) {
            id = n.getAttributeWithName("Id");
            headline = n.getAttributeWithName("Headline");
            triCode = n.getTextForChild("Tricode");
            description = n.getTextForChild("Description");
        }
    }
}
