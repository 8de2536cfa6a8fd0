package com.belravel.nba.mobile.profile;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.AccountCredentials;
import com.belravel.standin.StandInServer;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Steps shared by the profile tests: the stand-in server, signing in and waiting. */
public final class ProfileTestSupport {

    public static final String EMAIL = "fan@raptors.example";
    public static final String PASSWORD = "WeTheNorth6";

    private ProfileTestSupport() {
    }

    /** Starts the server and signs out (the home registers the links when it runs IntegrationInitializer). */
    public static void reset() {
        enableButterKnifeClicks();
        StandInServer.start();
        BelravelAccountManager.logoutSync(null);
    }

    /**
     * ButterKnife's click debounce flag is static and is set back by a post to the main looper; Robolectric drops
     * that post when an earlier test ends right after a click, which would swallow every later click in this JVM.
     */
    public static void enableButterKnifeClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void signIn() throws Exception {
        signIn(AuthenticationType.JANRAIN);
    }

    /** Signs in with the stand-in account's password through the account manager. */
    public static void signIn(AuthenticationType type) throws Exception {
        final boolean[] done = {false};
        BelravelAccountManager.authenticateUser(type, new BelravelAccountManager.AccountRequestListener() {
            @Override
            public void onSuccess(AccountRequestType type, Object response) {
                done[0] = true;
            }

            @Override
            public void onFailure(AccountRequestType type, int code, SSOErrorResponse error) {
                fail(error.errorMessage);
            }
        }, new AccountCredentials(type, EMAIL, PASSWORD));
        await(() -> done[0]);
    }

    /** Runs the main looper until the condition holds (the requests answer on it). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
