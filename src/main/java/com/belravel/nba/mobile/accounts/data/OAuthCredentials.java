package com.belravel.nba.mobile.accounts.data;

import com.belravel.common.android.thirdparty.AuthenticationType;

/**
 * An OAuth authorization code with the redirect URI and PKCE verifier it was issued for.
 */
public class OAuthCredentials extends AccountCredentials {

    public String authorizationCode;
    public String redirectUri;
    public String codeVerifier;

    public OAuthCredentials(String authorizationCode, String redirectUri, AuthenticationType type, String codeVerifier) {
        super(type, null, null);
        this.authorizationCode = authorizationCode;
        this.redirectUri = redirectUri;
        this.codeVerifier = codeVerifier;
    }
}
