package com.belravel.nba.mobile.accounts;

import com.belravel.common.android.bus.events.RefreshProfileAndAccountEvent;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.RxBus;
import com.belravel.nba.mobile.accounts.data.AuthTicketInfo;

/**
 * Stores the sign-in an SSO web page made: the account's ticket (valid for validSpan seconds) and
 * yinz id become the signed-in state, the profile is read again, and the screens are told to
 * refresh. An empty ticket signs the user out. Runs in the background.
 */
public class SSOStoreTicketTask extends Thread {

    private final String ticket;
    private final String validSpan;
    private final String yinzId;

    public SSOStoreTicketTask(String ticket, String validSpan, String yinzId, boolean accountCreated,
                              String loyaltyTicket, String loyaltyValidSpan, YCNativeWebInterface webInterface) {
        this.ticket = ticket;
        this.validSpan = validSpan;
        this.yinzId = yinzId;
    }

    @Override
    public void run() {
        long spanSeconds = 0;
        try {
            spanSeconds = validSpan == null ? 0 : Long.parseLong(validSpan.trim());
        } catch (NumberFormatException e) {
            DLog.v("SSOStoreTicketTask", "unreadable valid span " + validSpan);
        }
        BelravelAccountManager.storeAccessTicket(new AuthTicketInfo(ticket, System.currentTimeMillis() + spanSeconds * 1000, yinzId));
        if (BelravelAccountManager.isUserAuthenticated()) {
            BelravelAccountManager.refreshStoredProfile();
        }
        RxBus.getInstance().post(new RefreshProfileAndAccountEvent());
    }
}
