package com.belravel.nba.mobile.accounts;

import static com.belravel.nba.mobile.AppTestSupport.EMAIL;
import static com.belravel.nba.mobile.AppTestSupport.await;
import static com.belravel.nba.mobile.AppTestSupport.openFromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.webkit.WebView;

import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.common.android.bus.events.ThirdPartyWebLoginEvent;
import com.belravel.common.android.model.WebSSOAuthObject;
import com.belravel.common.android.model.WorkflowType;
import com.belravel.common.android.util.RxBus;
import com.belravel.nba.mobile.AppTestSupport;
import com.oneup.raptors.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** The SSO web pages and the YinzNativeApplication bridge they call. */
@RunWith(RobolectricTestRunner.class)
public class SSOWebTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void ssoPageBridge_ticketProfileLinksThirdPartyAndSignOut() throws Exception {
        // The activity is built from the intent openFromHome returns for the SSO_WEB feature link.
        Intent intent = openFromHome("yc://feature/SSO_WEB");
        SSOWebActivity activity = Robolectric.buildActivity(SSOWebActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.web_activity_web);
        ShadowWebView web = shadowOf(webView);
        // On creation the WebView loads the login page from the local server on port 8765.
        assertEquals("http://localhost:8765/sso/pages/login.html", web.getLastLoadedUrl());
        // The bridge is fetched under the name the pages use; the calls below invoke its methods
        // directly, as a page script would.
        YCNativeWebInterface bridge = (YCNativeWebInterface) web.getJavascriptInterface("YinzNativeApplication");

        // Signed out, the answer calls setHubValidTicket with two empty strings.
        bridge.getAppValidTicket();
        assertEquals("javascript:setHubValidTicket(\"\",\"\")", web.getLastLoadedUrl());

        // the page signed in and hands over its ticket: the app is signed in with the account's profile
        bridge.ycSSOStoreTicket("yinz-100234", false, "tkt-7f3c2a91-fan", "3600", "", "");
        // Storing the ticket signs the app in asynchronously, so the test waits until the stored
        // profile's email equals EMAIL before checking the signed-in flag.
        await(() -> EMAIL.equals(BelravelAccountManager.getStoredUserProfile().getEmail()));
        assertTrue(BelravelAccountManager.isUserAuthenticated());
        bridge.getAppValidTicket();
        // With a ticket stored, the same call now passes that ticket as the first argument.
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:setHubValidTicket(\"tkt-7f3c2a91-fan\","));
        bridge.getProfileFields("first_name, email");
        // The requested fields return as a JSON string inside the javascript call, so their quotes
        // appear escaped with backslashes.
        assertTrue(web.getLastLoadedUrl().contains("\\\"first_name\\\":\\\"Jordan\\\""));

        // a third-party sign-in the page asks for opens the OAuth screen; its result goes back to the page
        bridge.ycSSOThirdPartyAuth("{\"method\":\"PING_LOGIN\",\"config\":{\"url\":\"http://localhost:8765/sso/oauth/authorize\","
                + "\"clientId\":\"raptors-app\",\"scope\":\"openid\",\"responseType\":\"code\",\"redirectUri\":\"raptors-oauth://callback\"}}");
        // The bridge call does not sign in by itself: it starts OAuthLaunchingActivity, flagged as
        // web SSO, with the clientId taken from the page's config.
        Intent oauth = shadowOf(activity).getNextStartedActivity();
        assertEquals(OAuthLaunchingActivity.class.getName(), oauth.getComponent().getClassName());
        assertTrue(oauth.getBooleanExtra(OAuthLaunchingActivity.EXTRA_IS_WEB_SSO, false));
        assertEquals("raptors-app", oauth.getStringExtra(OAuthLaunchingActivity.EXTRA_CLIENTID));
        // The login event posted on RxBus is how the OAuth result returns; the activity answers
        // the page through ycSSOThirdPartyAuthCallback with the workflow name as first argument.
        RxBus.getInstance().post(new ThirdPartyWebLoginEvent(new WebSSOAuthObject(WorkflowType.PING_LOGIN, "code-1")));
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:ycSSOThirdPartyAuthCallback(\"PING_LOGIN\","));

        // launchFeature opens a yc:// link
        bridge.launchFeature("yc://feature/BOX_SCORE?id=7");
        // The BOX_SCORE link with an id resolves to the game stats tab screen, which the activity
        // starts.
        assertEquals("com.belravel.nba.mobile.gamestats.GameStatsTabActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // sign-out from the page, then the prompt opens the sign-in
        bridge.logoutUser();
        // logoutUser clears the signed-in state at once, so it is checked without waiting.
        assertFalse(BelravelAccountManager.isUserAuthenticated());
        // The sign-in prompt is posted to the main looper, so it appears only after idling; it is
        // started from the application context, which is why the application's shadow is queried.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(OAuthLaunchingActivity.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // a page link asking to close after SSO closes the screen; other links keep it open
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "yc://feature/BOX_SCORE"));
        assertFalse(activity.isFinishing());
        // With actionAfterSSO=close the same kind of link also finishes the activity.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "yc://feature/HOME?actionAfterSSO=close"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageVibratesBriefly_itsThirdPartySignInSurvivesRecreation_anErrorAnswersThePageAndCloses() {
        // Same setup as the first test, chained: build the SSO screen, then find its WebView
        // shadow and bridge.
        SSOWebActivity activity = Robolectric.buildActivity(SSOWebActivity.class, openFromHome("yc://feature/SSO_WEB")).setup().get();
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.web_activity_web));
        YCNativeWebInterface bridge = (YCNativeWebInterface) web.getJavascriptInterface("YinzNativeApplication");
        bridge.ycVibrate();
        // The vibration the page asks for must be short: the vibrator shadow's recorded duration
        // is at most 1000 ms.
        assertTrue(shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds() <= 1000);

        bridge.ycSSOThirdPartyAuth("{\"method\":\"PING_LOGIN\",\"config\":{\"url\":\"http://localhost:8765/sso/oauth/authorize\","
                + "\"clientId\":\"raptors-app\",\"scope\":\"openid\",\"responseType\":\"code\",\"redirectUri\":\"raptors-oauth://callback\"}}");
        // The OAuth screen is built from the intent the bridge call started, so it carries the web
        // SSO extras.
        ActivityController<OAuthLaunchingActivity> login = Robolectric.buildActivity(OAuthLaunchingActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        // The browser intent is kept for delivering the result; clearing the record then ensures
        // the check after recreation sees only starts made by the new instance.
        Intent browser = shadowOf(login.get()).getNextStartedActivityForResult().intent;
        shadowOf(login.get()).clearNextStartedActivities();
        login.recreate();   // e.g. rotated while the browser is open: no second browser
        // The recreated instance starts no browser, so it must still accept the first browser's
        // result.
        assertNull(shadowOf(login.get()).getNextStartedActivityForResult());
        // RESULT_FIRST_USER with error and error_description in the redirect: the description,
        // with + decoded to spaces, reaches the page through ycSSOThirdPartyAuthCallback, and the
        // login screen finishes.
        shadowOf(login.get()).receiveResult(browser, Activity.RESULT_FIRST_USER,
                new Intent().setData(Uri.parse("raptors-oauth://callback?error=access_denied&error_description=Sign-in+refused")));
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:ycSSOThirdPartyAuthCallback(\"PING_LOGIN\","));
        assertTrue(web.getLastLoadedUrl().contains("Sign-in refused"));
        assertTrue(login.get().isFinishing());
    }

    @Test
    public void nativeThirdPartyFlow_answersThePageWhenTheSignInEnds() throws Exception {
        Intent intent = openFromHome("yc://feature/SSO_WEB");
        SSOWebActivity activity = Robolectric.buildActivity(SSOWebActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.web_activity_web));
        YCNativeWebInterface bridge = (YCNativeWebInterface) web.getJavascriptInterface("YinzNativeApplication");

        // ycSSOThirdParty starts the native login screen; the page gets its answer only when
        // sign-in completes.
        bridge.ycSSOThirdParty("PING_LOGIN");
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(OAuthLaunchingActivity.class.getName(), login.getComponent().getClassName());
        // Signing in through the support helper, not through the started screen, is enough: the
        // page is then answered through ycSSOThirdPartyCallback carrying the stored ticket.
        AppTestSupport.signIn(AuthenticationType.BELRAVEL);
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:ycSSOThirdPartyCallback(\"PING_LOGIN\","));
        assertTrue(web.getLastLoadedUrl().contains("tkt-7f3c2a91-fan"));
    }
}
