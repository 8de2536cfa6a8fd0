package com.belravel.nba.mobile.accounts.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The picks activity answer (JSON, read by Gson): its list of entries.
 */
public class PicksActivityData {
    public List<Object> entry = new ArrayList<>();
}
