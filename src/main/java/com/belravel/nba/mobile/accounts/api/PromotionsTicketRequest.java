/*
 * Sends a given access ticket, not the cached one, to the promotions ticket path as a GET and
 * reads the reply as a new ticket.
 */
package com.belravel.nba.mobile.accounts.api;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.accounts.api.base.SSOMethod;
import com.belravel.nba.mobile.accounts.data.AuthTicketInfo;

/**
 * Exchanges the user's access ticket for a promotions ticket.
 */
public class PromotionsTicketRequest extends SSOMethod<AuthTicketInfo> {

    private final String accessTicket;

    public PromotionsTicketRequest(String accessTicket) {
        this.accessTicket = accessTicket;
    }

    /**
     * A null or empty ticket means the request goes without a ticket header.
     */
    @Override
    protected String getTicket() {
        return accessTicket;
    }

    @Override
    protected String getPath() {
        return "/ticket/promotions";
    }

    @Override
    protected AuthTicketInfo parse(Node root) {
        return new AuthTicketInfo(root);
    }
}
