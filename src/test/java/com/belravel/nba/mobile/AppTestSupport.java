package com.belravel.nba.mobile;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.AccountCredentials;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Steps the tests of every area share: the stand-in server, signing in, opening a link from the home, going online, waiting. */
public final class AppTestSupport {

    public static final String EMAIL = "fan@raptors.example";
    public static final String PASSWORD = "WeTheNorth6";

    private AppTestSupport() {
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

    /**
     * Opens the link from the home, as its feature list does, and returns the screen it starts. The home is then
     * closed, so its card feed stops loading: a late answer would otherwise bind cards during the next test's setup.
     */
    public static Intent openFromHome(String link) {
        ActivityController<NBAHomeActivity> controller = Robolectric.buildActivity(NBAHomeActivity.class).setup();
        Activity home = controller.get();
        shadowOf(home).clearNextStartedActivities();
        YCUrlResolver.get().resolveUrl(link, home);
        Intent started = shadowOf(home).getNextStartedActivity();
        controller.pause().stop().destroy();
        return started;
    }

    /** Robolectric's active network has no capabilities until a test gives it some. */
    public static void online(boolean connected) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), connected
                ? new NetworkCapabilities.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build() : null);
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
