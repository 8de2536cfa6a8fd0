package com.belravel.common.android.thirdparty;

import com.belravel.common.android.model.WorkflowType;

/**
 * The kinds of account a user can sign in with or link to the SSO account.
 */
public enum AuthenticationType {
    BELRAVEL,
    FACEBOOK,
    TICKETMASTER,
    TICKETMASTER_HOST,
    TICKETMASTER_ARCHTICS,
    AXS,
    INVISION,
    FIVE_HUNDRED_FRIENDS,
    SEATGEEK,
    NFL_ID,
    JANRAIN,
    JANRAIN_REGISTER,
    GIGYA,
    CLEAR,
    PING;

    /**
     * The web SSO workflow that an OAuth sign-in of this type answers. Never null: types without
     * an OAuth workflow give UNKNOWN.
     */
    public static WorkflowType getWorkflowTypeForOAuth(AuthenticationType type) {
        if (type == CLEAR) {
            return WorkflowType.CLEAR;
        } else if (type == PING) {
            return WorkflowType.PING_LOGIN;
        }
        return WorkflowType.UNKNOWN;
    }
}
