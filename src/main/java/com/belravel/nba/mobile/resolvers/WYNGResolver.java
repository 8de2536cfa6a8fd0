/*
 * Maps the WYNG feature link to the in-app web screen, loading the link's url parameter with its
 * title and a fixed WYNG major-resource tag.
 */
package com.belravel.nba.mobile.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.web.WebActivity;

/** yc://feature/WYNG?url=&title= opens a WYNG campaign page in WebActivity; without url nothing. */
public class WYNGResolver extends AbstractYcUrlResolver {

    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {
        String url = ycUrl.getQueryParameter("url");
        // Without a url there is nothing to load, so resolve returns null instead of an intent;
        // the title, by contrast, may be absent.
        if (url == null)
            return null;
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(YinzMenuActivity.EXTRA_URL, url);
        intent.putExtra(YinzMenuActivity.EXTRA_TITLE, ycUrl.getQueryParameter("title"));
        intent.putExtra(YinzMenuActivity.EXTRA_MAJOR_RES, "WYNG");
        return intent;
    }

    @Override
    public String[] getFeatures() {
        return new String[]{"WYNG"};
    }
}
