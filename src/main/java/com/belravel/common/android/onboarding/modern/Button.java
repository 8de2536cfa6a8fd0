/*
 * Read-only holder for one button's unselected style name and its actions, each action a map of
 * string keys to string values.
 */
package com.belravel.common.android.onboarding.modern;

import java.util.HashMap;
import java.util.List;

/** A button of an onboarding page (Gson). */
public class Button {

    private String unselectedStyle;
    private List<HashMap<String, String>> actions;

    public String getUnselectedStyle() {
        return unselectedStyle;
    }

    public List<HashMap<String, String>> getActions() {
        return actions;
    }
}
