/*
 * Checks the contest links. A contest id opens TradableBitsActivity, whose WebView loads the
 * contest page with the signed-in fan's first name and email as query parameters. The trophy link
 * opens a web page until a submit flag is stored in shared preferences, and then opens
 * UnityPlayerActivity. A contest intent without an id loads nothing.
 */
package com.belravel.nba.mobile;

import static com.belravel.nba.mobile.AppTestSupport.await;
import static com.belravel.nba.mobile.AppTestSupport.openFromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.data.AuthTicketInfo;
import com.belravel.nba.mobile.accounts.data.ProfileData;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.standin.StandInServer;
import com.oneup.raptors.R;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TradableBitsTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void contestPageOpensWithTheSignedInFansNameAndEmail() throws Exception {
        // An access ticket valid for one more hour signs the user in, so the stored profile can
        // supply the name and email.
        BelravelAccountManager.storeAccessTicket(new AuthTicketInfo("tkt-7f3c2a91-fan", System.currentTimeMillis() + 3600_000L, "yinz-100234"));
        Intent intent = openFromHome("yc://feature/TRADABLEBITS?tbits_id=42&title=Win");
        TradableBitsActivity activity = Robolectric.buildActivity(TradableBitsActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.web_activity_web);

        // The page is loaded after main-looper work, so the test waits for any URL before parsing
        // it.
        await(() -> shadowOf(webView).getLastLoadedUrl() != null);
        Uri loaded = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        ProfileData profile = BelravelAccountManager.getStoredUserProfile();
        // tbits_id 42 becomes the last path segment, and the link's title becomes the screen
        // title.
        assertEquals("/tradablebits/42", loaded.getPath());
        assertEquals(profile.getFirst(), loaded.getQueryParameter("first_name"));
        assertEquals(profile.getEmail(), loaded.getQueryParameter("email"));
        assertEquals("Win", activity.getTitle().toString());
    }

    @Test
    public void arTrophyOpensTheWebPageUntilTheSubmitFlagIsStored() {
        Intent web = openFromHome("yc://feature/TBITS_UNITY?tbits_id=7");
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Without the flag, the id is placed in an https localhost URL; id 8 below gives
        // /tradablebits/8, which shows the id is carried through.
        assertEquals("https://localhost/tradablebits/7", web.getStringExtra("YinzMenuActivity url param"));
        assertEquals("EXPERIENCE THE TROPHY", web.getStringExtra("YinzMenuActivity title param"));
        assertEquals("https://localhost/tradablebits/8",
                openFromHome("yc://feature/TBITS_UNITY?tbits_id=8").getStringExtra("YinzMenuActivity url param"));

        // commit writes synchronously, so the next resolve already reads user_did_submit as
        // "true".
        RuntimeEnvironment.getApplication().getSharedPreferences("AR_TBITS_SHARED_PREF", Context.MODE_PRIVATE)
                .edit().putString("user_did_submit", "true").commit();
        Intent unity = openFromHome("yc://feature/TBITS_UNITY?tbits_id=7");
        assertEquals(UnityPlayerActivity.class.getName(), unity.getComponent().getClassName());
        // With the flag set, the same id 7 opens the player with scene id "3".
        assertEquals("3", unity.getStringExtra(UnityPlayerActivity.EXTRA_SCENE_ID));
    }

    @Test
    public void contestWithoutIdLoadsNothing() {
        // buildIntent with only a context carries no tbits_id, and the WebView never receives a
        // URL.
        TradableBitsActivity activity = Robolectric.buildActivity(TradableBitsActivity.class,
                TradableBitsActivity.buildIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertNull(shadowOf((WebView) activity.findViewById(R.id.web_activity_web)).getLastLoadedUrl());
    }
}
