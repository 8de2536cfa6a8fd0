package com.belravel.nba.mobile.accounts.api.base;

/**
 * A resource read from an SSO server answer.
 */
public interface SSOResource {
    void printToLog();
}
