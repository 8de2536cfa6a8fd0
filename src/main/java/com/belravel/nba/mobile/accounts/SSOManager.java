package com.belravel.nba.mobile.accounts;

import android.app.Activity;
import android.content.Intent;

import com.oneup.raptors.R;
import com.belravel.common.android.model.WorkflowType;
import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.nba.mobile.accounts.data.YCThirdPartyWebAuthData;

/**
 * Starts the native sign-in workflows an SSO web page asks for. A workflow named by its
 * WorkflowType opens the OAuth sign-in (OAuthLaunchingActivity); the result comes back on RxBus
 * (AuthFlowCompleteEvent for a native sign-in, ThirdPartyWebLoginEvent for a web page's
 * third-party sign-in).
 */
public class SSOManager {

    private final Activity activity;
    private final SSOConfigData config;

    public SSOManager(Activity activity, SSOConfigData config) {
        this.activity = activity;
        this.config = config;
    }

    /** The account type whose OAuth sign-in serves a workflow. */
    public static AuthenticationType getAuthenticationType(WorkflowType workflowType) {
        switch (workflowType) {
            case CLEAR:
                return AuthenticationType.CLEAR;
            case PING_LOGIN:
                return AuthenticationType.PING;
            default:
                return AuthenticationType.BELRAVEL;
        }
    }

    /**
     * Signs the user in natively with the workflow's account type.
     *
     * @param featureUrl app link opened after the sign-in, or null
     */
    public void launchSSOWorkflow(String type, String featureUrl) {
        Intent intent = new Intent(activity, OAuthLaunchingActivity.class)
                .putExtra(OAuthLaunchingActivity.EXTRA_ACCOUNT_TYPE, getAuthenticationType(WorkflowType.fromString(type)))
                .putExtra(OAuthLaunchingActivity.EXTRA_WORKFLOW_CONFIG, SSOConfigData.getWorkflow(config, type));
        if (featureUrl != null) {
            intent.putExtra(OAuthLaunchingActivity.EXTRA_FEATURE_LAUNCH_URL, featureUrl);
        }
        activity.startActivity(intent);
    }

    /** A page's third-party sign-in with the app's OAuth settings (older page call). */
    public void launchThirdPartySSOWorkflow(String type, String androidHostKey, String teamDisplayName, String hostKey, Boolean isAutoLogin) {
        launchWebSSO(type, activity.getString(R.string.oauth_auth_url), activity.getString(R.string.oauth_client_id),
                activity.getString(R.string.oauth_scope), activity.getString(R.string.oauth_response_type),
                activity.getString(R.string.oauth_redirect_uri));
    }

    /** A page's third-party sign-in with the settings the page sent. */
    public void launchThirdPartySSOWorkflow(YCThirdPartyWebAuthData data) {
        launchWebSSO(data.getMethod(), data.getAuthUrl(), data.getClientId(), data.getScope(), data.getResponseType(), data.getRedirectUri());
    }

    private void launchWebSSO(String type, String url, String clientId, String scope, String responseType, String redirectUri) {
        activity.startActivity(new Intent(activity, OAuthLaunchingActivity.class)
                .putExtra(OAuthLaunchingActivity.EXTRA_IS_WEB_SSO, true)
                .putExtra(OAuthLaunchingActivity.EXTRA_ACCOUNT_TYPE, getAuthenticationType(WorkflowType.fromString(type)))
                .putExtra(OAuthLaunchingActivity.EXTRA_URL, url)
                .putExtra(OAuthLaunchingActivity.EXTRA_CLIENTID, clientId)
                .putExtra(OAuthLaunchingActivity.EXTRA_SCOPE, scope)
                .putExtra(OAuthLaunchingActivity.EXTRA_RESPONSE_TYPE, responseType)
                .putExtra(OAuthLaunchingActivity.EXTRA_REDIRECT_URI, redirectUri));
    }
}
