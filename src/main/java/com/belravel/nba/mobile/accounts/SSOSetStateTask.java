package com.belravel.nba.mobile.accounts;

/**
 * Sets the sign-in state an SSO web page reports (no loyalty ticket); an empty ticket signs out.
 */
public class SSOSetStateTask extends SSOStoreTicketTask {

    public SSOSetStateTask(String validSpan, String ticket, String yinzId, boolean accountCreated, YCNativeWebInterface webInterface) {
        super(ticket, validSpan, yinzId, accountCreated, null, null, webInterface);
    }
}
