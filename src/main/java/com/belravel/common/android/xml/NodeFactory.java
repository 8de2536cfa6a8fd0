/*
 * Builds a Node tree from XML bytes with a pull parser, keeping a stack of the elements still open
 * so each new element is attached under the innermost one. Text is gathered per element while it
 * is open and tidied when its end tag arrives.
 */
package com.belravel.common.android.xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.ByteArrayInputStream;
import java.util.ArrayDeque;

/**
 * Builds a Node tree from XML bytes. Returns the document's root element, or null when the
 * bytes are empty or not XML.
 */
public class NodeFactory {

    public static Node nodeFromBytes(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new ByteArrayInputStream(data), null);
            // Stack of elements whose end tag has not yet been read; its top is the parent of the
            // next start tag.
            ArrayDeque<Node> open = new ArrayDeque<>();
            Node root = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    Node node = new Node(parser.getName());
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        node.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    // The first start tag becomes the root; text seen before it has no open
                    // element and is dropped.
                    if (open.isEmpty()) {
                        root = node;
                    } else {
                        open.peek().children.add(node);
                    }
                    open.push(node);
                } else if (event == XmlPullParser.TEXT && !open.isEmpty()) {
                    Node node = open.peek();
                    // Text can arrive as several events for one element, so pieces are appended
                    // rather than replaced.
                    node.text = node.text == null ? parser.getText() : node.text + parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    Node node = open.pop();
                    // A leaf keeps trimmed text, or "" when it had none; in an element with
                    // children, whitespace-only text becomes null. For example, <a> <b> x </b>
                    // </a> gives b.text "x" and a.text null.
                    if (node.children.isEmpty()) {
                        node.text = node.text == null ? "" : node.text.trim();
                    } else if (node.text != null && node.text.trim().isEmpty()) {
                        node.text = null;
                    }
                }
            }
            return root;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
