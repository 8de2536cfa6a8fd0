package com.belravel.common.android.ads;

import java.util.Map;

/**
 * How often video pre-roll ads play: every default_interval-th video (per ad channel:
 * channel_interval), 0 meaning never. With persist_counter the count survives restarts and the
 * first ad comes after initial_grace_period videos.
 */
public class PrerollConfig {
    public String ad_unit_id;
    public String size;
    public Map<String, Integer> channel_interval;
    public int default_interval;
    public boolean persist_counter;
    public int initial_grace_period;
}
