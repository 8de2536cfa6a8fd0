/*
 * Turns a GAMETIME feature link into an intent for the GameTime launcher, copying five query
 * parameters one to one into its extras.
 */
package com.belravel.nba.mobile.resolver;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.web.GameTimeLauncherActivity;

/** yc://feature/GAMETIME?url=&header=&casting_url=&id_type=&passing_method= opens GameTimeLauncherActivity. */
public class GameTimeResolver extends AbstractYcUrlResolver {

    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {
        Intent intent = new Intent(context, GameTimeLauncherActivity.class);
        // Each parameter is put unchecked, so whatever getQueryParameter returns, null included,
        // reaches the launcher; TradableBitsResolver, by contrast, skips absent values.
        intent.putExtra(GameTimeLauncherActivity.GAMETIME_URL, ycUrl.getQueryParameter("url"));
        intent.putExtra(GameTimeLauncherActivity.GAMETIME_HEADER_STRING, ycUrl.getQueryParameter("header"));
        intent.putExtra(GameTimeLauncherActivity.GAMETIME_CASTINGURL, ycUrl.getQueryParameter("casting_url"));
        intent.putExtra(GameTimeLauncherActivity.GAMETIME_ID_TYPE, ycUrl.getQueryParameter("id_type"));
        intent.putExtra(GameTimeLauncherActivity.GAMETIME_PASSING_METHOD, ycUrl.getQueryParameter("passing_method"));
        return intent;
    }

    @Override
    public String[] getFeatures() {
        return new String[]{"GAMETIME"};
    }
}
