/*
 * Covers the OAuth sign-in that OAuthLaunchingActivity runs through OAuthInternalBrowserActivity,
 * and the account state BelravelAccountManager keeps afterwards. authorize performs the server's
 * authorization step over HTTP and returns its redirect, the callback URI with the code, which is
 * handed either to the browser screen's WebViewClient or straight back to the login screen as a
 * result. startOAuth opens a link from the home, checks it reaches OAuthLaunchingActivity, passes
 * the built activity out through a one-element array and returns the browser start it recorded.
 * The tests cover a full sign-in ending in the requested feature, recreation while the browser is
 * open, error redirects and unknown codes, the cached state and its clearing on sign-out, and a
 * wrong password.
 */
package com.belravel.nba.mobile.accounts;

import static com.belravel.nba.mobile.AppTestSupport.EMAIL;
import static com.belravel.nba.mobile.AppTestSupport.await;
import static com.belravel.nba.mobile.AppTestSupport.openFromHome;
import static com.belravel.nba.mobile.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.nba.mobile.AppTestSupport;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.AccountCredentials;
import com.belravel.nba.mobile.profile.Profile;
import com.oneup.raptors.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** OAuth sign-in from the home's link, and the signed-in state the other screens read. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    /** What the stand-in authorization server redirects the in-app browser to. */
    private static String authorize(String url) throws Exception {
        // Redirects are not followed, because the wanted value is the redirect itself, whose
        // Location holds the callback URI with the code.
        OkHttpClient client = new OkHttpClient.Builder().followRedirects(false).build();
        // try-with-resources closes the response once the header is read; header returns null when
        // the server sends no Location.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.header("Location");
        }
    }

    /** Opens the OAuth sign-in from the home and returns it with the in-app browser it started. */
    private static ShadowActivity.IntentForResult startOAuth(Activity[] holder, String link) {
        // The link is resolved as from the home; the assertion fails the test early if it does not
        // lead to the OAuth login screen.
        Intent intent = openFromHome(link);
        assertEquals(OAuthLaunchingActivity.class.getName(), intent.getComponent().getClassName());
        // holder[0] carries the built activity out, since the return value is the browser start;
        // each call overwrites it.
        holder[0] = Robolectric.buildActivity(OAuthLaunchingActivity.class, intent).setup().get();
        // Null when the login screen started nothing for result.
        return shadowOf(holder[0]).getNextStartedActivityForResult();
    }

    @Test
    public void oauthLogin_buildsChallengeUrl_takesCodeFromBrowser_signsIn_opensFeature() throws Exception {
        Activity[] login = new Activity[1];
        ShadowActivity.IntentForResult browserStart = startOAuth(login, "yc://feature/OAUTH_LOGIN?feature=yc://feature/BOX_SCORE");
        assertEquals(OAuthInternalBrowserActivity.class.getName(), browserStart.intent.getComponent().getClassName());
        Uri authUrl = Uri.parse(browserStart.intent.getStringExtra(OAuthInternalBrowserActivity.EXTRA_AUTH_URL));
        // Plain PKCE: the challenge is the manager's UUID itself, not a hash of it, which is what
        // code_challenge_method=plain declares.
        assertEquals(BelravelAccountManager.getUUIDForOAuthCodeChallenge(), authUrl.getQueryParameter("code_challenge"));
        assertEquals("plain", authUrl.getQueryParameter("code_challenge_method"));
        assertEquals("raptors-oauth://callback", authUrl.getQueryParameter("redirect_uri"));

        // the in-app browser follows the server to the redirect URI and hands the code back
        OAuthInternalBrowserActivity browser = Robolectric.buildActivity(OAuthInternalBrowserActivity.class, browserStart.intent).setup().get();
        // The redirect is fetched outside the WebView, then offered to the browser's WebViewClient
        // as if the page had navigated there.
        String redirect = authorize(authUrl.toString());
        // Returning true means the client consumed the callback URI: the browser sets RESULT_OK
        // with the redirect in its result intent and finishes.
        assertTrue(shadowOf(browser.webView).getWebViewClient().shouldOverrideUrlLoading(browser.webView, redirect));
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        Intent result = shadowOf(browser).getResultIntent();
        assertTrue(browser.isFinishing());

        // The browser's result is delivered to the login screen by hand, matched to the intent the
        // browser was started with.
        shadowOf(login[0]).receiveResult(browserStart.intent, Activity.RESULT_OK, result);
        // The code exchange completes asynchronously, so the test waits for the login screen to
        // finish before reading the account.
        await(() -> login[0].isFinishing());
        assertTrue(BelravelAccountManager.isUserAuthenticated());
        assertEquals(EMAIL, BelravelAccountManager.getUserEmail());
        assertEquals("yinz-100234", BelravelAccountManager.getYinzId());
        // This sign-in also records the OAuth provider's type as a linked account.
        assertTrue(BelravelAccountManager.isAccountLinked(AuthenticationType.PING));
        // Once signed in, the login screen starts the feature from the link: BOX_SCORE resolves to
        // the game stats tab screen.
        assertEquals("com.belravel.nba.mobile.gamestats.GameStatsTabActivity",
                shadowOf(login[0]).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recreatedWhileTheBrowserIsOpen_startsNoSecondBrowser_andItsCodeSignsIn() throws Exception {
        ActivityController<OAuthLaunchingActivity> login = Robolectric.buildActivity(OAuthLaunchingActivity.class,
                openFromHome("yc://feature/OAUTH_LOGIN")).setup();
        // Keep the browser intent, then clear the record so the check after recreate sees only
        // what the new instance starts.
        Intent browser = shadowOf(login.get()).getNextStartedActivityForResult().intent;
        shadowOf(login.get()).clearNextStartedActivities();
        login.recreate();
        // The recreated instance starts no second browser, yet it still takes the first browser's
        // result below and completes sign-in.
        assertNull(shadowOf(login.get()).getNextStartedActivityForResult());

        // The code is obtained by calling the authorization URL directly instead of driving the
        // browser screen.
        String redirect = authorize(browser.getStringExtra(OAuthInternalBrowserActivity.EXTRA_AUTH_URL));
        shadowOf(login.get()).receiveResult(browser, Activity.RESULT_OK, new Intent().setData(Uri.parse(redirect)));
        await(() -> login.get().isFinishing());
        assertTrue(BelravelAccountManager.isUserAuthenticated());
    }

    @Test
    public void oauthErrors_showTheErrorAndStaySignedOut() throws Exception {
        // the server sends the browser back with an error
        Activity[] login = new Activity[1];
        ShadowActivity.IntentForResult browserStart = startOAuth(login, "yc://feature/OAUTH_LOGIN");
        // Error redirect: error=access_denied with error_description=Sign-in+refused gives a
        // dialog whose message is the decoded description.
        shadowOf(login[0]).receiveResult(browserStart.intent, Activity.RESULT_FIRST_USER,
                new Intent().setData(Uri.parse("raptors-oauth://callback?error=access_denied&error_description=Sign-in+refused")));
        // The dialog appears asynchronously, so the test waits for it.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sign-in refused", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // a code the server never issued is refused with the server's message
        ShadowAlertDialog.reset();
        // ShadowAlertDialog.reset above drops the first dialog, so the wait below ends only on the
        // new one.
        browserStart = startOAuth(login, "yc://feature/OAUTH_LOGIN");
        // A RESULT_OK carrying code=forged reaches the server exchange and is rejected; the dialog
        // shows the HTTP status in brackets before the server's message.
        shadowOf(login[0]).receiveResult(browserStart.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("raptors-oauth://callback?code=forged")));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("[401] The email, password or code is not valid.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Neither failure signs the app in.
        assertFalse(BelravelAccountManager.isUserAuthenticated());
    }

    @Test
    public void signedInStateIsKeptForOtherScreens_signOutClearsIt() throws Exception {
        // The checks below read what the sign-in cached for other screens: ticket, stored profile,
        // profile observables and segmentation token.
        signIn(AuthenticationType.BELRAVEL);
        assertTrue(BelravelAccountManager.isUserAuthenticated());
        assertEquals("tkt-7f3c2a91-fan", BelravelAccountManager.getCachedAccessTicket());
        assertEquals("Jordan", BelravelAccountManager.getStoredUserProfile().getFirst());
        // Profile data is exposed as observables; toBlocking().first() waits for the first value.
        Profile profile = Profile.getProfileObservable().toBlocking().first();
        assertEquals("North", profile.getLastName());
        assertTrue(profile.isEmailVerified());
        assertEquals(2, Profile.getTicketMasterArcticsProfileObservable().toBlocking().first().getTMIdLinks().size());
        // The segmentation token is read as one pipe-separated string.
        assertEquals("season_ticket_holder|newsletter", BelravelAccountManager.getSegmentationTokenObservable().toBlocking().first().token);

        // logoutSync takes a listener, null here, and its effects are checked right after it
        // returns, with no wait.
        BelravelAccountManager.logoutSync(null);
        assertFalse(BelravelAccountManager.isUserAuthenticated());
        // After sign-out the stored profile is still returned, with an empty email rather than
        // null, while the segmentation token becomes null.
        assertEquals("", BelravelAccountManager.getStoredUserProfile().getEmail());
        assertNull(BelravelAccountManager.getSegmentationToken());
    }

    @Test
    public void wrongPassword_failsWithServerError_profileNeedsSignIn() throws Exception {
        final SSOErrorResponse[] failure = new SSOErrorResponse[1];
        // Only onFailure records anything, so the wait below ends only if the wrong password is
        // refused.
        BelravelAccountManager.authenticateUser(AuthenticationType.BELRAVEL, new BelravelAccountManager.AccountRequestListener() {
            @Override
            public void onSuccess(AccountRequestType type, Object response) {
            }

            @Override
            public void onFailure(AccountRequestType type, int httpStatusCode, SSOErrorResponse error) {
                failure[0] = error;
            }
        }, new AccountCredentials(AuthenticationType.BELRAVEL, EMAIL, "wrong"));
        await(() -> failure[0] != null);
        // A wrong password maps to INVALID_CREDS, with the server's title for a failed sign-in.
        assertEquals(SSOErrorResponse.APIErrorCode.INVALID_CREDS, failure[0].errorCode);
        assertEquals("Sign-in failed", failure[0].errorTitle);
        assertFalse(BelravelAccountManager.isUserAuthenticated());
        // onErrorReturn maps an error to null, so the check passes whether the observable errors
        // or emits null; either way no profile is available.
        assertNull(Profile.getProfileObservable().onErrorReturn(e -> null).toBlocking().first());
    }
}
