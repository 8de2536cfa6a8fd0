/*
 * Holds the PIN entry string gathered across the forgot-password steps, serializably; it is null
 * until set.
 */
package com.belravel.nba.mobile.accounts.data;

import java.io.Serializable;

/**
 * Values gathered by the forgot-password steps.
 */
public class ForgotPasswordData implements Serializable {

    private String userPinEntry;

    public String getUserPinEntry() { return userPinEntry; }
    public void setUserPinEntry(String userPinEntry) { this.userPinEntry = userPinEntry; }
}
