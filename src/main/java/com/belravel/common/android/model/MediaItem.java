/*
 * One media entry, built either from a type and URL or from a parsed feed node; all other fields
 * are public and set by callers. The id, title and image read from a node fall back to empty
 * strings, while url, ad_channel and ad_tag_url are kept exactly as the node returns them.
 */
package com.belravel.common.android.model;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.Date;

/**
 * One playable media entry (video or audio) of a feed. Serializable, so it travels in intents and
 * fragment arguments.
 */
public class MediaItem implements Serializable {

    public enum Type { VIDEO, AUDIO }

    public enum VideoType { NATIVE, WEB }

    public String id = "";
    public String groupId = "";
    public String url;
    public String title = "";
    public String date_string = "";
    public Date dateObject;
    public String fullImageUrl = "";
    public String ad_channel;
    public String ad_tag_url;
    public String adobeAnalyticsId;
    public String publisher;
    public boolean live_event;
    public boolean live_now;
    public Type type = Type.VIDEO;
    public VideoType video_type = VideoType.NATIVE;
    public String resourceMajor;
    public String resourceMinor;
    /**
     * Defaults keep cardData and social non-null until a caller replaces them.
     */
    public CardData cardData = new CardData("");
    public Social social = new Social();

    public MediaItem(Type type, String url) {
        this.type = type;
        this.url = url;
    }

    /**
     * Reads a feed {@code <Item>}: attributes Id, Type ("AUDIO" or video), Live, children Title,
     * Url, AdChannel, AdTagUrl, Image.
     */
    public MediaItem(Node node) {
        // Any Type other than "AUDIO" in any letter case, a missing attribute included, gives
        // VIDEO.
        this("AUDIO".equalsIgnoreCase(node.getAttributeWithName("Type")) ? Type.AUDIO : Type.VIDEO,
                node.getTextForChild("Url"));
        id = orEmpty(node.getAttributeWithName("Id"));
        title = orEmpty(node.getTextForChild("Title"));
        // Only "true", in any letter case, marks a live event; live_now is never set here.
        live_event = "true".equalsIgnoreCase(node.getAttributeWithName("Live"));
        ad_channel = node.getTextForChild("AdChannel");
        ad_tag_url = node.getTextForChild("AdTagUrl");
        fullImageUrl = orEmpty(node.getTextForChild("Image"));
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public static class Social implements Serializable {
        public boolean isShareable;
    }
}
