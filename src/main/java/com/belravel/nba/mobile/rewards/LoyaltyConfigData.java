package com.belravel.nba.mobile.rewards;

import java.io.Serializable;

/**
 * Settings of one loyalty / account screen step.
 */
public class LoyaltyConfigData implements Serializable {
    public String description;
}
