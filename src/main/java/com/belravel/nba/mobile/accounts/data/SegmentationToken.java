package com.belravel.nba.mobile.accounts.data;

import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.accounts.api.base.SSOResource;

/**
 * The user's segments as one "a|b|c" token, with the time it was issued and how long it stays
 * fresh (ms). An empty node gives an empty token.
 */
public class SegmentationToken implements SSOResource {

    public String token;
    public long issueTime;
    public long refreshInterval;

    public SegmentationToken(Node node) {
        String text = node.getTextForChild("Token");
        token = text != null ? text : "";
        issueTime = node.getLongChildWithName("IssueTime", 0);
        refreshInterval = node.getLongChildWithName("RefreshInterval", 0);
    }

    @Override
    public void printToLog() {
        DLog.v("SegmentationToken", token);
    }
}
