package com.belravel.nba.mobile.accounts.api;

/**
 * The account request a listener is told about in onSuccess / onFailure.
 */
public enum AccountRequestType {
    LOGIN,
    REGISTER,
    LINK_ACCOUNT,
    PROFILE,
    PROFILE_SEGMENT
}
