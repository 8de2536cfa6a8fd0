/*
 * Read-only record of one onboarding page: id, style name, page type, title, text, page-level
 * action maps and its buttons. Every getter returns its field directly, so a field never set reads
 * as null and the lists are shared, not copied.
 */
package com.belravel.common.android.onboarding.modern;

import java.util.HashMap;
import java.util.List;

/** One onboarding page (Gson). */
public class Page {

    private String id;
    private String style;
    private String pageType;
    private String title;
    private String text;
    private List<HashMap<String, String>> actions;
    private List<Button> buttons;

    public String getId() {
        return id;
    }

    public String getStyle() {
        return style;
    }

    public String getPageType() {
        return pageType;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public List<HashMap<String, String>> getActions() {
        return actions;
    }

    public List<Button> getButtons() {
        return buttons;
    }
}
