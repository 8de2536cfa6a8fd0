/*
 * A serializable bean of the registration form's email, first and last name and password, each
 * null until its setter runs.
 */
package com.belravel.nba.mobile.accounts.data;

import java.io.Serializable;

/**
 * The registration form's values.
 */
public class RegistrationData implements Serializable {

    private String email;
    private String first;
    private String last;
    private String password;

    /**
     * AccountCredentials uses the email as the user name and takes the password from here.
     */
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getFirst() { return first; }
    public void setFirst(String first) { this.first = first; }
    public String getLast() { return last; }
    public void setLast(String last) { this.last = last; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
}
