package com.belravel.nba.mobile.accounts.data;

import java.io.Serializable;

/**
 * One profile field's value and the segment it came from.
 */
public class ProfileValue implements Serializable {

    private static final long serialVersionUID = 1L;

    public String value;
    public String segment;

    public ProfileValue(String value, String segment) {
        this.value = value;
        this.segment = segment;
    }
}
