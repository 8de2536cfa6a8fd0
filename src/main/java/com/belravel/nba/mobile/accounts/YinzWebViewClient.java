/*
 * Decides, for each link a page follows, whether the WebView loads it or the app handles it, and
 * reacts when a page finishes or fails. shouldOverrideUrlLoading checks tel: and mailto: first,
 * then app (yc) links, then PDFs, and hands the rest to handleStandardUrl. That method returns
 * false only for an http(s) link with no target=_blank query, the one case WebView loads itself.
 * The page title and a JavaScript call are set beforehand and used in onPageFinished.
 */
package com.belravel.nba.mobile.accounts;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fullstory.FS;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.activity.landscape.LandscapeEligibleActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import java.net.MalformedURLException;
import java.net.URL;

/** WebActivity's client: yc:// links go to YCUrlResolver, tel:/mailto:/non-web and target=_blank links to the system, PDFs to DOC_VIEWER. */
public class YinzWebViewClient extends WebViewClient {

    protected final Activity activity;
    protected final WebView webView;

    protected URL clientUrl;
    protected String pageLoadJSCall;
    protected String title;

    public YinzWebViewClient(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void setCallbackUrl(String callbackUrl) {
    }

    public void setPageLoadJSCall(String pageLoadJSCall) {
        this.pageLoadJSCall = pageLoadJSCall;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    protected boolean handlePDFUrl(String url) {
        YCUrlResolver.get().resolveUrl(new YCUrl("yc://feature/DOC_VIEWER/?url=" + Uri.encode(url)), activity);
        return true;
    }

    protected boolean handleStandardUrl(String url) {
        YCUrl ycUrl = new YCUrl(url);
        if (ycUrl.isYCLink()) {
            YCUrlResolver.get().resolveUrl(ycUrl, activity);
            return true;
        }

        // A web link opens in an external app only when target=_blank is in its query string; any
        // other web link falls through to false.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            if ("_blank".equals(Uri.parse(url).getQueryParameter("target"))) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return true;
            }
        } else {
            // A link with any other scheme goes to whichever app on the device claims it.
            startLinkActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }

        return false;
    }

    private void startLinkActivity(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app on the device takes the link (no dialer, no mail app, an unknown scheme): it is dropped
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        DLog.v("WebViewActivity callback shouldOverride for url: " + url);
        if (url.startsWith("tel:")) {
            startLinkActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            return true;
        } else if (url.startsWith("mailto:")) {
            startLinkActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
            return true;
        }

        YCUrl ycUrl = new YCUrl(url);
        if (ycUrl.isYCLink()) {
            clientUrl = null;
            YCUrlResolver.get().resolveUrl(ycUrl, activity);
            return true;
        }

        try {
            clientUrl = new URL(url);
        } catch (MalformedURLException e) {
            clientUrl = null;
        }

        // A plain substring test, so .pdf anywhere in the link, query included, routes it to the
        // document viewer.
        if (url.contains(".pdf")) {
            return handlePDFUrl(url);
        }

        return handleStandardUrl(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        DLog.v("WebViewActivity callback onPageFinished for url: " + url);
        hideSpinner();

        // Every finished page reports a VIEW_ARTICLE action with the title given through setTitle,
        // which stays null until it is set.
        String minorRes = activity instanceof YinzActivity ? ((YinzActivity) activity).getAnalyticsMinorString() : null;
        LoyaltyManager.reportAction(activity, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.VIEW_ARTICLE, title, minorRes));

        // The JavaScript call runs after each page load, not just the first, because the field is
        // kept.
        if (pageLoadJSCall != null) {
            FS.trackWebView(view);
            view.loadUrl("javascript:" + pageLoadJSCall);
        }
        super.onPageFinished(view, url);
    }

    /**
     * Hides the spinner here as well as in onPageFinished, so a failed load clears it too.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        DLog.v("WebView Error: code: " + errorCode + " description: " + description + " failing url: " + failingUrl);
        hideSpinner();
    }

    /**
     * Only a LandscapeEligibleActivity has a spinner to hide; any other host is left as it is.
     */
    private void hideSpinner() {
        if (activity instanceof LandscapeEligibleActivity) {
            ((LandscapeEligibleActivity) activity).postHideSpinner();
        }
    }
}
