package com.belravel.nba.mobile.application;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.standin.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start command (README): starts the stand-in server, creates RaptorsApplication and its content
 * providers from the manifest, opens the launcher, or the yc:// link, http link or activity class given as -Dopen=..., and prints
 * what the screen shows. Not part of the test run (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void start() throws Exception {
        createProviders();
        // The host's media player knows no sound's length: it is given one (200 s), as in FightSongTest, so the app's sounds play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200000, 0));
        // Robolectric's network has no capabilities until given some: the device is online.
        android.net.ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), android.net.NetworkCapabilities.Builder
                .withoutDefaultCapabilities().addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET).build());
        String open = System.getProperty("open", "").trim();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (open.startsWith("http")) {
            // An http link is opened as a browser would: by the screen whose manifest filter takes it (smart links).
            Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(open));
            android.content.pm.ResolveInfo taker = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(view, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY);
            intent = taker == null ? null : view.setClassName(RuntimeEnvironment.getApplication(), taker.activityInfo.name);
        } else if (open.contains("://")) {
            // A link is followed from the home, as its feature list does: the home registers the integrations' links.
            Activity home = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            intent = YCUrlResolver.get().resolveUrl(open, home, URLResolver.LaunchType.DO_NOT_LAUNCH);
        } else if (!open.isEmpty()) {
            intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(open));
        }
        if (intent == null) {
            System.out.println("Nothing opens " + open);
            return;
        }
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        settle();
        System.out.println("=== " + activity.getClass().getName() + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView(), "");
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("=== it then opened " + (next.getComponent() != null ? next.getComponent().getClassName() : next.getAction()));
        }
    }

    /**
     * Creates the manifest's content providers, as Android does when the app's process starts (Picasso's
     * gives Picasso.get() its context). The tests that open such screens call it too.
     */
    public static void createProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class));
        }
    }

    /** Lets the start's network calls answer and their results reach the main thread. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            for (int i = 0; i < ((AdapterView<?>) view).getAdapter().getCount(); i++) {
                Object item = ((AdapterView<?>) view).getAdapter().getItem(i);
                if (item != null) {
                    System.out.println(indent + "- " + item);
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
