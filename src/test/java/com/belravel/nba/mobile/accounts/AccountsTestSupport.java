package com.belravel.nba.mobile.accounts;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.AccountCredentials;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.standin.StandInServer;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** Shared steps of the account tests: the stand-in server, the home and waiting for answers. */
final class AccountsTestSupport {

    static final String USER = "fan@raptors.example";
    static final String PASSWORD = "WeTheNorth6";

    private AccountsTestSupport() {
    }

    /** Starts the stand-in server and signs out; call from @Before. */
    static void reset() {
        enableButterKnifeClicks();
        StandInServer.start();
        BelravelAccountManager.logoutSync(null);
    }

    /**
     * ButterKnife's click debounce flag is static and is set back by a post to the main looper; Robolectric drops
     * that post when an earlier test ends right after a click, which would swallow every later click in this JVM.
     */
    private static void enableButterKnifeClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Resolves the link from the home, as its feature list does, and returns the screen it starts. */
    static Intent openFromHome(String link) {
        Activity home = Robolectric.buildActivity(NBAHomeActivity.class).setup().get();
        // IntegrationInitializer registers the account links when the home runs it (issue 15).
        YCUrlResolver.get().addOrOverrideFeatureResolver(new AccountsFeatureResolver());
        YCUrlResolver.get().resolveUrl(link, home);
        return shadowOf(home).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds (the account requests answer on it). */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Signs in with the stand-in account's password through the account manager. */
    static void signIn() throws Exception {
        final boolean[] done = {false};
        BelravelAccountManager.authenticateUser(AuthenticationType.BELRAVEL,
                new BelravelAccountManager.AccountRequestListener() {
                    @Override
                    public void onSuccess(AccountRequestType type, Object response) {
                        done[0] = true;
                    }

                    @Override
                    public void onFailure(AccountRequestType type, int code,
                                          SSOErrorResponse error) {
                        fail(error.errorMessage);
                    }
                }, new AccountCredentials(AuthenticationType.BELRAVEL, USER, PASSWORD));
        await(() -> done[0]);
    }
}
