package com.belravel.common.android.model;

import java.io.Serializable;

/** Card-level settings of a feed item: a clickthrough URL, when set, replaces the item's own action. */
public class CardData implements Serializable {
    public String clickthroughURL;

    public CardData(String clickthroughURL) {
        this.clickthroughURL = clickthroughURL;
    }

    public String getClickthroughURL() {
        return clickthroughURL;
    }
}
