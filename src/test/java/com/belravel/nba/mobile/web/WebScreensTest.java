package com.belravel.nba.mobile.web;

import static com.belravel.nba.mobile.AppTestSupport.openFromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.belravel.nba.mobile.accounts.YinzWebChromeClient;
import com.belravel.nba.mobile.application.NBAMobileApplication;
import com.oneup.raptors.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;
import java.util.LinkedHashMap;

/** The web screens opened from the home through their yc:// links. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    public static final String PAGE = "http://localhost:8765/web/faq.html";

    /**
     * Shadow of the WebView with the given id; the cast fails if that view is not a WebView.
     */
    static ShadowWebView web(Activity activity, int id) {
        return shadowOf((WebView) activity.findViewById(id));
    }

    @Test
    public void webLinkLoadsPageWithTitleAndBridge_ycLinksResolve_backWalksHistoryThenCloses() {
        // The title parameter becomes the activity title.
        Intent intent = openFromHome("yc://feature/WEB?url=" + Uri.encode(PAGE) + "&title=FAQ");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.web_activity_web);
        ShadowWebView web = shadowOf(webView);

        assertEquals(PAGE, web.getLastLoadedUrl());
        assertEquals("FAQ", activity.getTitle().toString());
        // The page gets the YinzNativeApplication bridge.
        assertNotNull(web.getJavascriptInterface("YinzNativeApplication"));

        // a yc:// link in the page opens its screen; a web link loads in place
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "yc://feature/WEB?url=http%3A%2F%2Flocalhost%3A8765%2Fother"));
        // The yc link above returned true and started WebActivity.
        assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // False means the WebView loads the http link itself.
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(webView, "http://localhost:8765/web/next.html"));
        webView.loadUrl("http://localhost:8765/web/next.html");
        web.setCanGoBack(true);   // the shadow keeps no history for loadUrl

        // With history, back steps the WebView back one page and the screen stays open.
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web.setCanGoBack(false);
        // With no history left, back closes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraGetsAContentUri_aChooserResultWithNoChooserWaitingIsDropped_linksNoAppTakesAreDropped() {
        // Built directly rather than from a link, to set the camera flag alongside the URL key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("YinzMenuActivity url param", PAGE)
                .putExtra(WebActivity.EXTRA_ENABLE_CAMERA_CAPTURE, true);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.web_activity_web);

        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> { }, null));
        Uri output = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());

        // e.g. the screen was recreated while the chooser was open: the new one has no chooser waiting
        activity.onActivityResult(YinzWebChromeClient.FILE_CHOOSER_REQUEST, Activity.RESULT_CANCELED, null);

        // With this set, an unresolved intent throws; returning true shows the mailto link was
        // taken and dropped.
        shadowOf(activity.getApplication()).checkActivities(true);   // the device has no mail app
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:fan@raptors.example"));
    }

    @Test
    public void mapParamsAreAppendedByType() {
        // Copied into a HashMap for the extra, so order is lost; the checks below use contains,
        // not position.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // TYPE_VENUE names a kind of value to fill in, not the text sent.
        map.put("venue", "TYPE_VENUE");
        map.put("src", "app");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("YinzMenuActivity url param", PAGE + "?a=1")
                .putExtra(WebActivity.EXTRA_MAP, new HashMap<>(map));
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        String loaded = web(activity, R.id.web_activity_web).getLastLoadedUrl();
        // The query already in the URL is kept and the map's params are joined with &.
        assertTrue(loaded, loaded.startsWith(PAGE + "?a=1&"));
        // With no known location the venue value is 0.
        assertTrue(loaded, loaded.contains("venue=0"));   // no known location: not in the venue
        assertTrue(loaded, loaded.contains("src=app"));
        // No & is left after the last param.
        assertFalse(loaded, loaded.endsWith("&"));
    }

    @Test
    public void thirdPartyPageGetsTheInstallIdAsParam() {
        // PARAM passing: the id goes in the query under the name the header parameter gives.
        Intent intent = openFromHome("yc://feature/THIRD_PARTY_WEB?url=" + Uri.encode(PAGE)
                + "&header=fan_id&id_type=INSTALLID&passing_method=PARAM");
        ThirdPartyIdWebActivity activity = Robolectric.buildActivity(ThirdPartyIdWebActivity.class, intent).setup().get();

        String installId = ((NBAMobileApplication) activity.getApplication()).getInstallID();
        // PAGE has no query, so "?" starts it: PAGE?fan_id=<install id>.
        assertEquals(PAGE + "?fan_id=" + installId, web(activity, R.id.web_activity_web).getLastLoadedUrl());
    }

    @Test
    public void thirdPartyHeaderIdsAndMissingUrl() {
        // GENERATEDID: one id per URL, kept between visits, sent as a header
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdPartyIdWebActivity.class)
                .putExtra("YinzMenuActivity url param", PAGE)
                .putExtra(ThirdPartyIdWebActivity.THIRD_PARTY_HEADER_STRING, "X-Fan");
        // Two separate launches with the same intent must send the same X-Fan value.
        String first = web(Robolectric.buildActivity(ThirdPartyIdWebActivity.class, intent).setup().get(), R.id.web_activity_web)
                .getLastAdditionalHttpHeaders().get("X-Fan");
        String second = web(Robolectric.buildActivity(ThirdPartyIdWebActivity.class, intent).setup().get(), R.id.web_activity_web)
                .getLastAdditionalHttpHeaders().get("X-Fan");
        assertNotNull(first);
        assertEquals(first, second);

        // MULTIPLEIDTYPE: each id type of the JSON map under its own header; a guest's ticket is "guest"
        intent.putExtra(ThirdPartyIdWebActivity.THIRD_PARTY_ID_TYPE, "MULTIPLEIDTYPE")
                .putExtra(ThirdPartyIdWebActivity.THIRD_PARTY_IDMAP, "{\"keys\":{\"YINZCAMTICKET\":\"X-Ticket\",\"INSTALLID\":\"X-Install\"}}");
        // The JSON's "keys" object maps each id type to the header that carries it.
        ThirdPartyIdWebActivity multi = Robolectric.buildActivity(ThirdPartyIdWebActivity.class, intent).setup().get();
        assertEquals("guest", web(multi, R.id.web_activity_web).getLastAdditionalHttpHeaders().get("X-Ticket"));
        assertEquals(((NBAMobileApplication) multi.getApplication()).getInstallID(), web(multi, R.id.web_activity_web).getLastAdditionalHttpHeaders().get("X-Install"));

        // no URL: the screen closes without loading
        Intent noUrl = new Intent(RuntimeEnvironment.getApplication(), ThirdPartyIdWebActivity.class);
        ThirdPartyIdWebActivity closed = Robolectric.buildActivity(ThirdPartyIdWebActivity.class, noUrl).setup().get();
        assertTrue(closed.isFinishing());
        // Closed before any load, so no URL was loaded.
        assertNull(web(closed, R.id.web_activity_web).getLastLoadedUrl());
    }

    @Test
    public void videoPageHandsVideoLinksToTheNativePlayer() {
        Intent intent = openFromHome("yc://feature/VIDEO_WEB?url=" + Uri.encode(PAGE) + "&title=Highlights");
        NBAVideoWebActivity activity = Robolectric.buildActivity(NBAVideoWebActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.web_activity_web);

        // Location params are appended; the test expects both as 0.0.
        assertEquals(PAGE + "?lat=0.0&lng=0.0", shadowOf(webView).getLastLoadedUrl());
        // An .mp4 link returns true and starts an activity, while an .html link returns false and
        // loads in place.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://localhost:8765/media/clip.mp4"));
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://localhost:8765/web/next.html"));
    }

    @Test
    public void rtmpPageLoadsTheStreamPlayer() throws Exception {
        Intent intent = openFromHome("yc://feature/RTMP?url=" + Uri.encode("rtmp://localhost/live/game") + "&title=Live");
        RtmpWebActivity activity = Robolectric.buildActivity(RtmpWebActivity.class, intent).setup().get();

        String loaded = web(activity, R.id.rtmp_activity_web).getLastLoadedUrl();
        // The stream URL follows BASE_URL directly, then &height=…, ending with &autoPlay=true.
        assertTrue(loaded, loaded.startsWith(RtmpWebActivity.BASE_URL + "rtmp://localhost/live/game&height="));
        assertTrue(loaded, loaded.endsWith("&autoPlay=true"));
        activity.getAssets().open(loaded.substring("file:///android_asset/".length(), loaded.indexOf('?'))).close();
    }

    @Test
    public void staticHtmlIsWrappedAndShown() {
        Intent intent = openFromHome("yc://feature/STATIC_HTML?html=" + Uri.encode("<p>Hi</p>") + "&url=" + Uri.encode(PAGE) + "&title=Hi");
        StaticHtmlWebActivity activity = Robolectric.buildActivity(StaticHtmlWebActivity.class, intent).setup().get();

        ShadowWebView.LoadDataWithBaseURL loaded = web(activity, R.id.web_activity_web).getLastLoadDataWithBaseURL();
        // The html is wrapped in html and body tags, and the url parameter becomes the base URL.
        assertEquals("<html><body><p>Hi</p></body></html>", loaded.data);
        assertEquals(PAGE, loaded.baseUrl);
        assertEquals("Hi", activity.getTitle().toString());
    }

    @Test
    public void documentAndExternalLinksGoToTheDevice() {
        // The document link yields a view intent typed application/pdf for the device, not an
        // in-app screen.
        Intent doc = openFromHome("yc://feature/DOC_VIEWER/?url=" + Uri.encode("http://localhost:8765/web/menu.pdf"));
        assertEquals(Intent.ACTION_VIEW, doc.getAction());
        assertEquals("application/pdf", doc.getType());
        assertEquals("http://localhost:8765/web/menu.pdf", doc.getDataString());

        Intent external = openFromHome("yc://action/EXTERNAL_URL/?url=" + Uri.encode(PAGE));
        // The intent's data is the decoded URL.
        assertEquals(Uri.parse(PAGE), external.getData());

        assertNull(openFromHome("yc://feature/WEB"));   // no url: nothing opens
    }
}
