/*
 * A single process-wide instance holds the TicketmasterConfig passed to initialize(), and
 * getInstance() throws until that has run, so initialize() must come first. Instance methods open
 * PurchaseActivity through its intent factories, keep at most one listener of each kind behind a
 * WeakReference, and pass OAuth results to PurchaseActivity as local broadcasts.
 */
package com.dranotix.purchase;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fullstory.FS;

import java.lang.ref.WeakReference;

public class TicketmasterPurchase {

    private static final String TAG = "TicketmasterPurchase";
    private static final String NOT_INITIALIZED_MESSAGE = "Must initialize TicketmasterPurchase" +
            "before using getInstance()";
    /**
     * Stays null until initialize() sets it; checkInitialized() treats null as not initialized.
     */
    private static TicketmasterPurchase instance;
    private TicketmasterConfig config;
    /**
     * Held weakly, so registering does not keep the listener alive; the field is null before
     * registering or after unregistering, and get() can return null once the listener is
     * collected.
     */
    private WeakReference<OAuthListener> oAuthListener;
    private WeakReference<UserNavigationListener> userNavigationListener;


    private TicketmasterPurchase() {
    }

    private TicketmasterPurchase(TicketmasterConfig config) {
        this.config = config;
    }

    public static TicketmasterPurchase getInstance() {
        checkInitialized();
        return instance;
    }

    public TicketmasterConfig getConfig() {
        return config;
    }

    public static void initialize(TicketmasterConfig config) {
        // Only the first call creates the instance; later calls are ignored, so a second config
        // never replaces the first.
        if (instance == null) {
            instance = new TicketmasterPurchase(config);
            FS.log_d(TAG, "purchase sdk version code:2");
            FS.log_d(TAG, "purchase sdk version name:0.0.7.3");
        }
    }

    /**
     * Package-private guard behind getInstance(); throws IllegalStateException with
     * NOT_INITIALIZED_MESSAGE while instance is null.
     */
    static void checkInitialized() {
        if (instance == null) {
            throw new IllegalStateException(NOT_INITIALIZED_MESSAGE);
        }
    }

    /**
     * Open the PurchaseActivity<br>
     * When mobileApiEventUrl or title are needed use other startPurchaseActivity methods.
     */
    public void startPurchaseActivity(Context context, String eventId) {
        context.startActivity(PurchaseActivity.createIntent(context, eventId));
    }

    /**
     * Open the PurchaseActivity<br>
     * When title is needed use other startPurchaseActivity method.
     */
    public void startPurchaseActivity(Context context, String eventId, String mobileApiEventUrl) {
        context.startActivity(PurchaseActivity.createIntent(context, eventId, mobileApiEventUrl));
    }

    /**
     * Open the PurchaseActivity
     */
    public void startPurchaseActivity(Context context, String eventId, String mobileApiEventUrl, String title) {
        context.startActivity(PurchaseActivity.createIntent(context, eventId, mobileApiEventUrl, title));
    }

    public WeakReference<OAuthListener> getOAuthListener() {
        return oAuthListener;
    }

    public void registerOAuthListener(OAuthListener listener) {
        // Replaces any earlier listener, so only the latest registration is kept.
        oAuthListener = new WeakReference<>(listener);
    }

    public void unregisterOAuthListener() {
        this.oAuthListener = null;
    }

    public WeakReference<UserNavigationListener> getUserNavigationListener() {
        return userNavigationListener;
    }

    public void registerUserNavigationListener(UserNavigationListener listener) {
        userNavigationListener = new WeakReference<>(listener);
    }

    public void unregisterUserNavigationListener() {
        this.userNavigationListener = null;
    }

    public void onOAuthAvailable(Context context, String authToken) {
        // PurchaseActivity builds the success intent carrying the token; the application context
        // ties the broadcast manager to the app rather than the calling component.
        Intent intent = PurchaseActivity.createLoginSuccessBroadcastIntent(authToken);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    public void onOAuthUnavailable(Context context) {
        // Same local broadcast path as onOAuthAvailable, but the cancelled intent carries no
        // token.
        Intent intent = PurchaseActivity.createLoginCancelledBroadcastIntent();
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }
}
