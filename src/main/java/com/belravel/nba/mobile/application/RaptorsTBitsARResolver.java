/*
 * Turns an app URL with tbits_id and title parameters into an Intent, using a private preferences
 * file to track progress. Once its user_did_submit entry equals "true" in any case, a fixed Unity
 * scene URL goes to the application's URL resolver without launching. Otherwise it builds an https
 * page address from string resources plus the tbits_id, saves that id, and returns a WebActivity
 * intent with the address, a title and web view flags.
 */
package com.belravel.nba.mobile.application;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.oneup.raptors.R;
import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.web.WebActivity;

public class RaptorsTBitsARResolver extends AbstractYcUrlResolver {

    static final String TBITS_SHARED_PREF_NAME = "tbits_id";
    static final String DID_SUBMIT_SHARED_PREF_NAME = "user_did_submit";
    static final String SHARED_PREF_FILE = "AR_TBITS_SHARED_PREF";
    SharedPreferences sharedPreferences;

    /**
     * tBitsId and title are reassigned from the URL on every resolve call, so values never carry
     * over between calls.
     */
    String tBitsId = null;
    Intent intent;
    Uri.Builder uriBuilder = new Uri.Builder();
    String title = null;

    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {
        sharedPreferences = context.getSharedPreferences(SHARED_PREF_FILE, Context.MODE_PRIVATE);
        tBitsId = ycUrl.getQueryParameter("tbits_id");
        title = ycUrl.getQueryParameter("title");

        String userDidSubmit = sharedPreferences.getString(DID_SUBMIT_SHARED_PREF_NAME, "");

        // Only a stored "true" takes this path; a missing entry reads as the empty default and
        // goes on to the web page.
        if (userDidSubmit.equalsIgnoreCase("true")) {
            String unityActivityUrl = "yc-nba-tor://action/YC_UNITY?scene_id=3&user_did_submit=" + userDidSubmit;

            return BaseApplication.urlResolver.intentForUrl(unityActivityUrl, context, URLResolver.LaunchType.DO_NOT_LAUNCH);

        } else {
            // A fresh builder per call stops appendPath segments from an earlier call piling up on
            // the shared field.
            uriBuilder = new Uri.Builder();
            if (tBitsId != null) {
                uriBuilder.scheme("https")
                        .authority(context.getString(R.string.mlse_tradablebits_base_url))
                        .appendPath(context.getString(R.string.mlse_tradablebits_path_one))
                        .appendPath(tBitsId);

                // The id is saved only when present, so a URL without tbits_id leaves any earlier
                // stored id in place.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(TBITS_SHARED_PREF_NAME, tBitsId);
                editor.apply();
            }

            String uriString = uriBuilder.build().toString();

            intent = new Intent(context, WebActivity.class);
            intent.putExtra(YinzMenuActivity.EXTRA_URL, uriString);
            intent.putExtra(YinzMenuActivity.EXTRA_MAJOR_RES, "TRADABLEBITS");
            if (title != null) {
                intent.putExtra(YinzMenuActivity.EXTRA_TITLE, title);
            }else{
                // Used when the URL carries no title parameter.
                intent.putExtra(YinzMenuActivity.EXTRA_TITLE, "EXPERIENCE THE TROPHY");
            }
            intent.putExtra(WebActivity.EXTRA_OVERVIEW_MODE, true);
            intent.putExtra(WebActivity.EXTRA_WIDE_VIEWPORT, true);

            return intent;
        }
    }

    @Override
    public String[] getFeatures() {
        return new String[]{"TBITS_UNITY"};
    }
}
