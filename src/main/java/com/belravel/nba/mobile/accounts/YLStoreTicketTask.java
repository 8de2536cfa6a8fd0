package com.belravel.nba.mobile.accounts;

/**
 * The older page call for storing a web sign-in; same work as SSOStoreTicketTask.
 */
public class YLStoreTicketTask extends SSOStoreTicketTask {

    public YLStoreTicketTask(String ticket, String validSpan, String yinzId, boolean accountCreated,
                             String loyaltyTicket, String loyaltyValidSpan, YCNativeWebInterface webInterface) {
        super(ticket, validSpan, yinzId, accountCreated, loyaltyTicket, loyaltyValidSpan, webInterface);
    }
}
