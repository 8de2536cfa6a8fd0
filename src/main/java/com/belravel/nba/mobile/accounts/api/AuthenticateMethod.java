/*
 * Builds one POST to the SSO server from account credentials and reads the answer as an access
 * ticket. The form fields are fixed in the constructor. The path picks sign-in, registration or
 * linking, and also decides whether the signed-in user's ticket goes with the request.
 */
package com.belravel.nba.mobile.accounts.api;

import com.belravel.common.android.util.KeyValuePair;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.accounts.api.base.SSOMethod;
import com.belravel.nba.mobile.accounts.data.AccountCredentials;
import com.belravel.nba.mobile.accounts.data.AuthTicketInfo;
import com.belravel.nba.mobile.accounts.data.OAuthCredentials;
import com.belravel.nba.mobile.accounts.data.RegistrationData;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends credentials to the SSO server and reads back an access ticket: sign-in (/login),
 * registration (/register) or linking another account to the signed-in one (/link).
 */
public class AuthenticateMethod extends SSOMethod<AuthTicketInfo> {

    public static final String PATH_LOGIN = "/login";
    public static final String PATH_REGISTER = "/register";
    public static final String PATH_LINK = "/link";

    private final String path;
    private final ArrayList<KeyValuePair<?>> fields = new ArrayList<>();

    /**
     * Fields go in this order: type first, then either the OAuth code, code_verifier and
     * redirect_uri or the username and password, then the names when registration data is present.
     * A password sign-in sends type, username and password, and SSOMethod posts any null value as
     * an empty string.
     */
    public AuthenticateMethod(String path, AccountCredentials credentials) {
        this.path = path;
        fields.add(new KeyValuePair<>("type", credentials.type == null ? "" : credentials.type.name()));
        if (credentials instanceof OAuthCredentials) {
            OAuthCredentials oauth = (OAuthCredentials) credentials;
            fields.add(new KeyValuePair<>("code", oauth.authorizationCode));
            fields.add(new KeyValuePair<>("code_verifier", oauth.codeVerifier));
            fields.add(new KeyValuePair<>("redirect_uri", oauth.redirectUri));
        } else {
            fields.add(new KeyValuePair<>("username", credentials.username));
            fields.add(new KeyValuePair<>("password", credentials.password));
        }
        RegistrationData registration = credentials.registrationData;
        if (registration != null) {
            fields.add(new KeyValuePair<>("first_name", registration.getFirst()));
            fields.add(new KeyValuePair<>("last_name", registration.getLast()));
        }
    }

    /**
     * For /login and /register, the null means no ticket header is sent.
     */
    @Override
    protected String getTicket() {
        // Only linking acts on the signed-in account.
        return PATH_LINK.equals(path) ? super.getTicket() : null;
    }

    @Override
    protected String getPath() {
        return path;
    }

    /**
     * The list is never null, so every call of this method is a POST.
     */
    @Override
    protected List<KeyValuePair<?>> getFormFields() {
        return fields;
    }

    @Override
    protected AuthTicketInfo parse(Node root) {
        return new AuthTicketInfo(root);
    }
}
