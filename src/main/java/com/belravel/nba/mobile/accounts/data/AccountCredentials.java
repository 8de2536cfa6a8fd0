package com.belravel.nba.mobile.accounts.data;

import com.belravel.common.android.thirdparty.AuthenticationType;

/**
 * What a sign-in, registration or account link sends: the account type and either a user name
 * and password or the registration form.
 */
public class AccountCredentials {

    public AuthenticationType type;
    public String username;
    public String password;
    public RegistrationData registrationData;

    public AccountCredentials(AuthenticationType type, String username, String password) {
        this.type = type;
        this.username = username;
        this.password = password;
    }

    public AccountCredentials(AuthenticationType type, RegistrationData registrationData) {
        this(type, registrationData.getEmail(), registrationData.getPassword());
        this.registrationData = registrationData;
    }
}
