package com.belravel.nba.mobile.c2dm;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** The push notification tags of the app, e.g. read from {@code <tags><tag id=".." enabled="true"/></tags>}. */
public class NotificationTags extends ArrayList<NotificationTag> {

    public NotificationTags() {
    }

    public NotificationTags(Node node) {
        for (Node tag : node.getChildrenWithName("tag")) {
            add(new NotificationTag(tag.getAttributeWithName("id"), tag.getAttributeWithName("name"),
                    !"false".equals(tag.getAttributeWithName("enabled")),
                    "true".equals(tag.getAttributeWithName("hidden"))));
        }
    }
}
