package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/** A game's box score feed; its headline buttons are also shown on schedule cards. */
public class BoxScoreData {

    /** A button with a title and/or an image that opens a link. */
    public static class HeadlineButton implements Serializable {
        public String ImageURL;
        public String title;
        public YCUrl ycUrl;

        /** Reads a feed {@code <Button Title ImageURL Url/>}. */
        public HeadlineButton(Node node) {
            title = node.getAttributeWithName("Title");
            ImageURL = node.getAttributeWithName("ImageURL");
            ycUrl = new YCUrl(node.getAttributeWithName("Url"));
        }
    }
}
