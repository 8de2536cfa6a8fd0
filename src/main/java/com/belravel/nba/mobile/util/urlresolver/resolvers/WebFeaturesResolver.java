/*
 * Turns a web-feature link into an Intent. The link's name picks the target screen, and its url
 * and title query parameters become that screen's extras. STATIC_HTML is checked first because it
 * needs the html parameter instead of url. Every other name needs a non-empty url, or resolve
 * returns null and the link opens nothing. Of the names in getFeatures, only WEB reaches the
 * default branch of the switch.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.web.NBAVideoWebActivity;
import com.belravel.nba.mobile.web.RtmpWebActivity;
import com.belravel.nba.mobile.web.StaticHtmlWebActivity;
import com.belravel.nba.mobile.web.ThirdPartyIdWebActivity;
import com.belravel.nba.mobile.web.WebActivity;

/** Built-in web features: WEB, THIRD_PARTY_WEB, VIDEO_WEB, RTMP, STATIC_HTML (?url=&title=...), DOC_VIEWER and EXTERNAL_URL (?url=). */
public class WebFeaturesResolver extends AbstractYcUrlResolver {

    public static final String WEB = "WEB";
    public static final String THIRD_PARTY_WEB = "THIRD_PARTY_WEB";
    public static final String VIDEO_WEB = "VIDEO_WEB";
    public static final String RTMP = "RTMP";
    public static final String STATIC_HTML = "STATIC_HTML";
    public static final String DOC_VIEWER = "DOC_VIEWER";
    public static final String EXTERNAL_URL = "EXTERNAL_URL";

    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {
        String name = ycUrl.getName().toUpperCase();
        String url = ycUrl.getQueryParameter("url");
        String title = ycUrl.getQueryParameter("title");

        if (STATIC_HTML.equals(name)) {
            String html = ycUrl.getQueryParameter("html");
            // Without html there is nothing to render, so null is returned. For this feature, url
            // and title are optional and may be stored as null extras.
            if (TextUtils.isEmpty(html))
                return null;
            return new Intent(context, StaticHtmlWebActivity.class)
                    .putExtra(StaticHtmlWebActivity.EXTRA_STATIC_HTML, html)
                    .putExtra(YinzMenuActivity.EXTRA_URL, url)
                    .putExtra(YinzMenuActivity.EXTRA_TITLE, title);
        }

        // From here on, every name needs url, and a missing or empty one yields null.
        if (TextUtils.isEmpty(url))
            return null;

        switch (name) {
            case DOC_VIEWER:
                // No component is set, so the system picks an installed app that views PDFs. The
                // type is fixed to PDF whatever the URL ends with.
                return new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "application/pdf");
            case EXTERNAL_URL:
                // Opens the URL outside the app, in whatever handler the system has for its
                // scheme.
                return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            case RTMP:
                return new Intent(context, RtmpWebActivity.class)
                        .putExtra(RtmpWebActivity.EXTRA_URL, url)
                        .putExtra(RtmpWebActivity.EXTRA_TITLE, title);
            case VIDEO_WEB:
                return menuIntent(context, NBAVideoWebActivity.class, url, title);
            case THIRD_PARTY_WEB:
                // The extra query parameters pass through as strings that may be null.
                // restrict_domain is true only for the text "true" in any case, so
                // ?restrict_domain=1 gives false.
                return menuIntent(context, ThirdPartyIdWebActivity.class, url, title)
                        .putExtra(ThirdPartyIdWebActivity.THIRD_PARTY_HEADER_STRING, ycUrl.getQueryParameter("header"))
                        .putExtra(ThirdPartyIdWebActivity.THIRD_PARTY_ID_TYPE, ycUrl.getQueryParameter("id_type"))
                        .putExtra(ThirdPartyIdWebActivity.THIRD_PARTY_PASSING_METHOD, ycUrl.getQueryParameter("passing_method"))
                        .putExtra(ThirdPartyIdWebActivity.THIRD_PARTY_IDMAP, ycUrl.getQueryParameter("id_map"))
                        .putExtra(ThirdPartyIdWebActivity.THIRD_PARTY_RESTRICT_DOMAIN, "true".equalsIgnoreCase(ycUrl.getQueryParameter("restrict_domain")));
            default:
                // sso follows the same rule: only "true", with case ignored, turns it on.
                return menuIntent(context, WebActivity.class, url, title)
                        .putExtra(WebActivity.EXTRA_IS_SSO, "true".equalsIgnoreCase(ycUrl.getQueryParameter("sso")));
        }
    }

    /**
     * Holds the extras shared by the menu-based web screens, keyed by YinzMenuActivity's
     * constants.
     */
    private static Intent menuIntent(Context context, Class<?> activityClass, String url, String title) {
        return new Intent(context, activityClass)
                .putExtra(YinzMenuActivity.EXTRA_URL, url)
                .putExtra(YinzMenuActivity.EXTRA_TITLE, title);
    }

    @Override
    public String[] getFeatures() {
        return new String[]{WEB, THIRD_PARTY_WEB, VIDEO_WEB, RTMP, STATIC_HTML, DOC_VIEWER, EXTERNAL_URL};
    }
}
