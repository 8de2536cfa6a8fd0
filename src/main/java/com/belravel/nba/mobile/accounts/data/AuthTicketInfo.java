package com.belravel.nba.mobile.accounts.data;

import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.accounts.api.base.SSOResource;

/**
 * An access ticket from the SSO server: the ticket, when it expires (absolute, in ms) and the
 * account it belongs to.
 */
public class AuthTicketInfo implements SSOResource {

    public String ticket;
    public long expiration_abs_millis;
    public String yinzId;

    public AuthTicketInfo(String ticket, long expirationAbsMillis, String yinzId) {
        this.ticket = ticket;
        this.expiration_abs_millis = expirationAbsMillis;
        this.yinzId = yinzId;
    }

    /** Reads {@code <Ticket/><Expiration/><YinzId/>}. */
    public AuthTicketInfo(Node node) {
        this(node.getTextForChild("Ticket"), node.getLongChildWithName("Expiration", 0), node.getTextForChild("YinzId"));
    }

    @Override
    public void printToLog() {
        DLog.v("AuthTicketInfo", "yinzId " + yinzId + " expires " + expiration_abs_millis);
    }
}
