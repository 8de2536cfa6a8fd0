/*
 * Signs in the test account, opens FetchUserProfileForUnity and waits until it finishes; the
 * profile it wrote is then read back from the player-prefs file. Reset comes before signIn so no
 * account from an earlier test is left behind.
 */
package com.belravel.nba.mobile.unity;

import static com.belravel.nba.mobile.AppTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.belravel.nba.mobile.AppTestSupport;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityProfileBridgeTest {

    @Test
    public void writesTheSignedInProfileToUnitysPreferencesAndFinishes() throws Exception {
        AppTestSupport.reset();
        AppTestSupport.signIn();
        FetchUserProfileForUnity bridge = Robolectric.buildActivity(FetchUserProfileForUnity.class).setup().get();
        // The activity finishing is taken as the sign that its writes are done.
        await(bridge::isFinishing);

        // File name is the package name followed by ".v2.playerprefs".
        SharedPreferences prefs = bridge.getSharedPreferences(bridge.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE);
        assertEquals(AppTestSupport.EMAIL, prefs.getString("user_email", null));
        assertEquals("Jordan", prefs.getString("user_firstname", null));
        assertEquals("North", prefs.getString("user_lastname", null));
        // The ticket stored must equal the one the account manager holds in its cache.
        assertEquals(BelravelAccountManager.getCachedAccessTicket(), prefs.getString("sso_ticket", null));
    }
}
