package com.belravel.common.android.xml;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One element of a parsed XML document: its name, attributes, text and child elements.
 * NodeFactory builds the tree; the parsers read it through the lookups below.
 */
public class Node implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public String text;
    public HashMap<String, String> attributes = new HashMap<>();
    public ArrayList<Node> children = new ArrayList<>();

    public Node() {
    }

    public Node(String name) {
        this.name = name;
    }

    /** First direct child with this name, or null. */
    public Node getChildWithName(String childName) {
        for (Node child : children) {
            if (child.name != null && child.name.equals(childName)) {
                return child;
            }
        }
        return null;
    }

    /** All direct children with this name (empty when none). */
    public ArrayList<Node> getChildrenWithName(String childName) {
        ArrayList<Node> result = new ArrayList<>();
        for (Node child : children) {
            if (child.name != null && child.name.equals(childName)) {
                result.add(child);
            }
        }
        return result;
    }

    public boolean hasChildWithName(String childName) {
        return getChildWithName(childName) != null;
    }

    /** Text of the first child with this name, or null when there is no such child. */
    public String getTextForChild(String childName) {
        Node child = getChildWithName(childName);
        return child == null ? null : child.text;
    }

    public boolean getBooleanChildWithName(String childName) {
        return Boolean.parseBoolean(getTextForChild(childName));
    }

    public long getLongChildWithName(String childName, long defaultValue) {
        String value = getTextForChild(childName);
        try {
            return value == null ? defaultValue : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public String getAttributeWithName(String attributeName) {
        return attributes.get(attributeName);
    }
}
