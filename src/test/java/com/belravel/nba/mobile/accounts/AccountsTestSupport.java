package com.belravel.nba.mobile.accounts;

import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.nba.mobile.profile.ProfileTestSupport;

/** Shared steps of the account tests: the stand-in server and the stand-in account. */
final class AccountsTestSupport {

    static final String USER = ProfileTestSupport.EMAIL;

    private AccountsTestSupport() {
    }

    /** Starts the stand-in server and signs out; call from @Before. */
    static void reset() {
        ProfileTestSupport.reset();
    }

    /** Signs in with the stand-in account's password through the account manager. */
    static void signIn() throws Exception {
        ProfileTestSupport.signIn(AuthenticationType.BELRAVEL);
    }
}
