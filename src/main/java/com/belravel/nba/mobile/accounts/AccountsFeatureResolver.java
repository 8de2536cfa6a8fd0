/*
 * Maps each account app link name to the Intent of its screen, copying the link's query parameters
 * into extras. The "feature" parameter, read once, is passed on by the sign-in and age-gate
 * screens so they can open it afterwards; names outside the four listed give null.
 */
package com.belravel.nba.mobile.accounts;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.oneup.raptors.R;
import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;

/**
 * The account screens' app links:
 * yc://feature/OAUTH_LOGIN[?type=PING&amp;feature=yc://...] the OAuth sign-in (then the feature),
 * yc://feature/SSO_WEB[?url=...] an SSO web page (the sign-in page by default),
 * yc://feature/SSO_AGE_GATE?feature=yc://... the 21+ gate in front of a feature,
 * yc://feature/FORGOT_PASSWORD the forgot-password steps.
 */
public class AccountsFeatureResolver extends AbstractYcUrlResolver {

    public static final String OAUTH_LOGIN = "OAUTH_LOGIN";
    public static final String SSO_WEB = "SSO_WEB";
    public static final String SSO_AGE_GATE = "SSO_AGE_GATE";
    public static final String FORGOT_PASSWORD = "FORGOT_PASSWORD";

    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {
        String feature = ycUrl.getQueryParameter("feature");
        // Upper-casing lets names match case-insensitively, so "oauth_login" reaches OAUTH_LOGIN.
        switch (ycUrl.getName().toUpperCase()) {
            case OAUTH_LOGIN:
                String type = ycUrl.getQueryParameter("type");
                // An empty or absent type means PING; any other type must be the exact name of an
                // AuthenticationType constant, while the workflow lookup gets the raw type, null
                // included.
                Intent login = new Intent(context, OAuthLaunchingActivity.class)
                        .putExtra(OAuthLaunchingActivity.EXTRA_ACCOUNT_TYPE, TextUtils.isEmpty(type) ? AuthenticationType.PING : AuthenticationType.valueOf(type))
                        .putExtra(OAuthLaunchingActivity.EXTRA_WORKFLOW_CONFIG, SSOConfigData.getWorkflow(null, type));
                // The follow-up feature extra is only added when the link carries one.
                return feature == null ? login : login.putExtra(OAuthLaunchingActivity.EXTRA_FEATURE_LAUNCH_URL, feature);
            case SSO_WEB:
                // An absent or empty url falls back to the sign-in page string resource.
                String url = ycUrl.getQueryParameter("url");
                return new Intent(context, SSOWebActivity.class)
                        .putExtra(YinzMenuActivity.EXTRA_URL, TextUtils.isEmpty(url) ? context.getString(R.string.sso_web_url) : url);
            case SSO_AGE_GATE:
                Intent gate = new Intent(context, SSOAgeCheckActivity.class);
                return feature == null ? gate : gate.putExtra(SSOAgeCheckActivity.TAG_FEATURE_YCURL, feature);
            case FORGOT_PASSWORD:
                return new Intent(context, YCForgotPasswordActivity.class);
            default:
                return null;
        }
    }

    @Override
    public String[] getFeatures() {
        // Must list the same names the switch handles, or a listed name would resolve to null.
        return new String[]{OAUTH_LOGIN, SSO_WEB, SSO_AGE_GATE, FORGOT_PASSWORD};
    }
}
