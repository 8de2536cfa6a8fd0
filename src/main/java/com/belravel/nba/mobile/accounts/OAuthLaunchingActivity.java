/*
 * Runs an OAuth authorization-code login in OAuthInternalBrowserActivity and turns the returned
 * code into either a native sign-in or an event for a web page. onCreate reads the intent extras:
 * in web SSO mode the URL, client id, scope, response type and redirect URI come from extras, and
 * otherwise getOAuthUrl(workflow) fills them from the workflow's login step, falling back to
 * string resources. startOAuthLogin opens the browser for request code 10, and onActivityResult
 * reads the "code" or "error" query parameters from the returned URI. A code goes to
 * authenticateOAuthAccount, which either posts a ThirdPartyWebLoginEvent on RxBus or calls
 * BelravelAccountManager.authenticateUser, whose callbacks are onSuccess and onFailure here. In
 * embedded mode, paths that finish through onSuccess set result 333, and the cancel, error and
 * onFailure paths set 334.
 */
package com.belravel.nba.mobile.accounts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.oneup.raptors.R;
import com.belravel.common.android.bus.events.ThirdPartyWebLoginEvent;
import com.belravel.common.android.model.WebSSOAuthObject;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.OAuthCredentials;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.nba.mobile.analytics.events.AnalyticsEventSSOLogin;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import java.util.HashMap;
import java.util.Objects;

public class OAuthLaunchingActivity extends YinzMenuActivity implements BelravelAccountManager.AccountRequestListener {

    /**
     * Set only when a feature launch URL extra is present; launchFeature opens it after a
     * successful login.
     */
    private YCUrl ycUrl;
    public static final String EXTRA_FEATURE_LAUNCH_URL = "OAuth SSO Feature url";
    public static final String EXTRA_EMBEDDED_MODE = "sso feature embedded";
    public static final String EXTRA_WORKFLOW_CONFIG = "OAuth Login workflow config";
    public static final String EXTRA_ACCOUNT_TYPE = "OAuth Account Type";
    private AuthenticationType authenticationType;
    private boolean isEmbeddedMode;
    private SSOConfigData.Workflow workflow;
    /**
     * Filled in onCreate from extras in web SSO mode, or by getOAuthUrl(workflow) otherwise;
     * redirectUri is read again in onActivityResult to build the credentials.
     */
    String authUrl, clientId, scope, tenantId, responseType, redirectUri, state, audience;
    public static final String EXTRA_URL = "OAuth Url";
    public static final String EXTRA_CLIENTID = "OAuth Client Id";
    public static final String EXTRA_SCOPE = "OAuth Scope";
    public static final String EXTRA_RESPONSE_TYPE = "OAuth Response Type";
    public static final String EXTRA_REDIRECT_URI = "OAuth Redirect URI";
    public static final String EXTRA_IS_WEB_SSO = "OAuth Is Web SSO";
    /**
     * True when the login was requested by a web page, so results are posted as
     * ThirdPartyWebLoginEvent instead of signing in natively.
     */
    private boolean isWebSSO = false;
    @Override
    protected boolean hideorshowBottomNav() {
        // Returns false in embedded mode and true otherwise; the same holds for
        // hideorshowTitlebar.
        return !isEmbeddedMode;
    }

    @Override
    protected boolean hideorshowTitlebar() {
        return !isEmbeddedMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra(EXTRA_FEATURE_LAUNCH_URL)) {
            ycUrl = new YCUrl(getIntent().getStringExtra(EXTRA_FEATURE_LAUNCH_URL));
        }
        isEmbeddedMode = getIntent().getBooleanExtra(EXTRA_EMBEDDED_MODE, false);
        workflow = (SSOConfigData.Workflow) getIntent().getSerializableExtra(EXTRA_WORKFLOW_CONFIG);
        authenticationType = (AuthenticationType) getIntent().getSerializableExtra(EXTRA_ACCOUNT_TYPE);
        isWebSSO = getIntent().getBooleanExtra(EXTRA_IS_WEB_SSO, false);
        // Web SSO passes a null workflow, so startOAuthLogin builds the URL from the extras read
        // just above rather than from configuration.
        if(isWebSSO){
            Intent intent = getIntent();
            if (intent != null) {
                authUrl = intent.getStringExtra(EXTRA_URL);
                clientId = intent.getStringExtra(EXTRA_CLIENTID);
                scope = intent.getStringExtra(EXTRA_SCOPE);
                responseType = intent.getStringExtra(EXTRA_RESPONSE_TYPE);
                redirectUri = intent.getStringExtra(EXTRA_REDIRECT_URI);
                startOAuthLogin(null, savedInstanceState);
            }
        } else {
            startOAuthLogin(workflow, savedInstanceState);
        }
    }

    @Override
    public void onSuccess(AccountRequestType serviceName, Object response) {
        if (isEmbeddedMode) {
            // Reached after BelravelAccountManager.authenticateUser succeeds; launchFeature then
            // hides the spinner and finishes.
            setResult(333);
        }
        launchFeature();
    }

    @Override
    public void onFailure(AccountRequestType requestType, int httpStatusCode, SSOErrorResponse error) {
        // The screen stays open behind the popup and only finishes, with result 334 in embedded
        // mode, when the user taps OK.
        postHideSpinner();
        Popup.actionPopup(this, mainHandler,
                error.errorTitle,
                error.errorMessage,
                new Runnable() {
                    @Override
                    public void run() {
                        if(isEmbeddedMode){
                            setResult(334);
                        }
                        finish();
                    }
                }, "OK");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10 is the request code used by startOAuthLogin, so only the browser's result is handled
        // here.
        if(requestCode == 10) {
            // Check which request we're responding to
            if (resultCode == RESULT_OK && data != null) {
                // With a missing or empty code nothing further happens on this path and the screen
                // stays open.
                String code = Objects.requireNonNull(data.getData()).getQueryParameter("code");
                if(!TextUtils.isEmpty(code)) {
                    authenticateOAuthAccount( new OAuthCredentials(code, redirectUri, authenticationType, BelravelAccountManager.getUUIDForOAuthCodeChallenge()));
                }
            } else if (resultCode == RESULT_CANCELED) {
                if(isWebSSO){
                    // A cancel in web SSO mode is reported to the page as a failed result with an
                    // empty code and the error "Request Cancelled".
                    OAuthCredentials credentials = new OAuthCredentials("", redirectUri, authenticationType, BelravelAccountManager.getUUIDForOAuthCodeChallenge());
                    WebSSOAuthObject thirdPartyLoginEventData = new WebSSOAuthObject( AuthenticationType.getWorkflowTypeForOAuth(authenticationType), credentials.authorizationCode);
                    thirdPartyLoginEventData.setResult(false);
                    thirdPartyLoginEventData.setCodeVerifierProperty(credentials.codeVerifier);
                    thirdPartyLoginEventData.setRedirectUriProperty(credentials.redirectUri);
                    thirdPartyLoginEventData.setError("Request Cancelled");
                    // Web SSO listener method
                    RxBus.getInstance().post(new ThirdPartyWebLoginEvent(thirdPartyLoginEventData));
                }
                    // cancelled
                    if(isEmbeddedMode){
                        setResult(334);
                    }
                    finish();
            }else{
                // Any result other than OK or cancel is read as an OAuth error redirect, taking
                // the error and error_description query parameters.
                String error = Objects.requireNonNull(data.getData()).getQueryParameter("error");
                String error_description = Objects.requireNonNull(data.getData()).getQueryParameter("error_description");
                if(isWebSSO){
                    OAuthCredentials credentials = new OAuthCredentials("", redirectUri, authenticationType, BelravelAccountManager.getUUIDForOAuthCodeChallenge());
                    WebSSOAuthObject thirdPartyLoginEventData = new WebSSOAuthObject( AuthenticationType.getWorkflowTypeForOAuth(authenticationType), credentials.authorizationCode);
                    thirdPartyLoginEventData.setResult(false);
                    thirdPartyLoginEventData.setCodeVerifierProperty(credentials.codeVerifier);
                    thirdPartyLoginEventData.setRedirectUriProperty(credentials.redirectUri);
                    thirdPartyLoginEventData.setError(error_description);
                    // Web SSO listener method
                    RxBus.getInstance().post(new ThirdPartyWebLoginEvent(thirdPartyLoginEventData));
                }else{
                    // error
                    Popup.actionPopup(this,
                            error,
                            error_description,
                            new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, "OK");
                }
                if(isEmbeddedMode){
                    setResult(334);
                }
                // In web SSO mode there is no popup, so the screen finishes right away.
                if(isWebSSO){
                    // the page is told of the error; no popup is shown here to finish the screen
                    finish();
                }
            }
        }
    }

    /**
     * Posts the login analytics event and shows the spinner; in web SSO mode it then posts a
     * successful ThirdPartyWebLoginEvent and calls launchFeature, and otherwise passes the
     * credentials to authenticateUser with this activity as listener.
     */
    private void authenticateOAuthAccount( OAuthCredentials authenticationData) {
        // Analytics
        RxBus.getInstance().post(new AnalyticsEventSSOLogin(authenticationType));

        postShowSpinner();
        if(isWebSSO){
            WebSSOAuthObject thirdPartyLoginEventData = new WebSSOAuthObject( AuthenticationType.getWorkflowTypeForOAuth(authenticationType), authenticationData.authorizationCode);
            thirdPartyLoginEventData.setResult(true);
            thirdPartyLoginEventData.setCodeVerifierProperty(authenticationData.codeVerifier);
            thirdPartyLoginEventData.setRedirectUriProperty(authenticationData.redirectUri);
            // Web SSO listener method
            RxBus.getInstance().post(new ThirdPartyWebLoginEvent(thirdPartyLoginEventData));
            launchFeature();
        }else {
            BelravelAccountManager.authenticateUser(authenticationType, this, authenticationData);
        }
    }

    /**
     * The URL is built even when the activity is recreated, so in workflow mode
     * getOAuthUrl(workflow) fills redirectUri again before onActivityResult needs it.
     */
    private void startOAuthLogin(SSOConfigData.Workflow workflow, Bundle savedInstanceState){
        Intent cognitoIntent = new Intent(this, OAuthInternalBrowserActivity.class);
        if(workflow != null) {
            cognitoIntent.putExtra(OAuthInternalBrowserActivity.EXTRA_AUTH_URL, getOAuthUrl(workflow));
        } else {
            cognitoIntent.putExtra(OAuthInternalBrowserActivity.EXTRA_AUTH_URL, getOAuthUrl());
        }
        // a screen recreated (e.g. rotated) while the browser is open gets that browser's result
        if (savedInstanceState == null) {
            startActivityForResult(cognitoIntent, 10);
        }
    }


    private void launchFeature() {
        postHideSpinner();
        // Only YC links are resolved; the activity finishes either way.
        if(ycUrl != null && ycUrl.isYCLink()) {
            YCUrlResolver.get().resolveUrl(ycUrl, this);
        }

        finish();
    }

    /**
     * Builds the PKCE authorization URL from the extras: response_type, client_id, redirect_uri,
     * scope, code_challenge and code_challenge_method=plain appended to authUrl. The HashMap gives
     * no fixed parameter order.
     */
    private String getOAuthUrl() {
        // OAuth code flow (PKCE)
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("response_type", responseType);
        parameters.put("client_id", clientId);
        parameters.put("redirect_uri", redirectUri);
        parameters.put("scope", scope);
        // With the plain method the verifier must equal this challenge; onActivityResult sends
        // getUUIDForOAuthCodeChallenge() as the codeVerifier.
        parameters.put("code_challenge", BelravelAccountManager.getUUIDForOAuthCodeChallenge());
        parameters.put("code_challenge_method", "plain");
        return ConnectionFactory.addQueryParameters(authUrl, parameters);
    }

    /**
     * Each value comes from the login step's extraData when its key is present, else from a string
     * resource. A key present with a null value yields null, not the resource, and a non-String
     * value throws ClassCastException. Example: extraData holding only "clientId" makes clientId
     * that value and every other setting its resource.
     */
    private String getOAuthUrl(SSOConfigData.Workflow workflow) {
        // OAuth code flow (PKCE)
        HashMap<String,Object> hashMap = workflow.getStepConfig(SSOConfigData.STEP_LOGIN).extraData;
        if(hashMap.containsKey("url")){
            authUrl = (String) hashMap.get("url");
        }else{
            authUrl = getString(R.string.oauth_auth_url);
        }

        if(hashMap.containsKey("clientId")) {
            clientId = (String) hashMap.get("clientId");
        }else{
            clientId = getString(R.string.oauth_client_id);
        }

        if(hashMap.containsKey("scope")){
            scope = (String) hashMap.get("scope");
        }else{
            scope = getString(R.string.oauth_scope);
        }

        if(hashMap.containsKey("tenantId")){
            tenantId = (String) hashMap.get("tenantId");
        }else{
            tenantId = getString(R.string.oauth_tenant_id);
        }

        if(hashMap.containsKey("responseType")){
            responseType = (String) hashMap.get("responseType");
        }else{
            responseType = getString(R.string.oauth_response_type);
        }

        if(hashMap.containsKey("redirectUri")){
            redirectUri = (String) hashMap.get("redirectUri");
        }else{
            redirectUri = getString(R.string.oauth_redirect_uri);
        }

        if(hashMap.containsKey("state")){
            state = (String) hashMap.get("state");
        }else{
            state = getString(R.string.oauth_state);
        }

        if(hashMap.containsKey("audience")){
            audience = (String) hashMap.get("audience");
        }else{
            audience = getString(R.string.oauth_audience);
        }

        // Only response_type, client_id, redirect_uri and scope go into the URL, along with the
        // challenge; tenantId, state and audience are stored in fields but are not sent.
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("response_type", responseType);
        parameters.put("client_id", clientId);
        parameters.put("redirect_uri", redirectUri);
        parameters.put("scope", scope);
        parameters.put("code_challenge", BelravelAccountManager.getUUIDForOAuthCodeChallenge());
        parameters.put("code_challenge_method", "plain");

        return ConnectionFactory.addQueryParameters(authUrl, parameters);
    }
}
