/*
 * Keeps app-wide subscription status in static fields that mirror a private SharedPreferences
 * file, and sends billing requests through one lazily created BillingService. init must run first:
 * it stores the SKU and activity, joins the public key from three string resources, reloads the
 * saved state, asks whether "subs" billing is supported and, until a restore has succeeded, asks
 * for transactions to be restored. Results come back through the static callbacks, which update
 * the fields and the preferences and pass events on to the optional BillingUserInterface listener.
 */
package com.belravel.nba.mobile.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.fullstory.FS;
import com.belravel.common.android.util.ResourceCache;

/**
 * This class manages the subscription purchase status in a common place
 */
public class SubscriptionManager
{
    /**
     * Callbacks for the UI, registered through setUserInterfaceListener; each forwarding call is
     * skipped while no listener is set.
     */
    public interface BillingUserInterface {
        void startBuyPageActivity(PendingIntent subscriptionPurchaseIntent, Intent intent);
        void onPurchaseStateChanged(Consts.PurchaseState purchaseState);
    }

    public static final String TAG = "YCSubManager";

    /**
     * Set by init and used later as the Context for preferences and for the billing service.
     */
    private static Activity context;

    public static final String PREFERENCES_FILE_NAME = "Subscription Preferences File Name";
    public static final String PREF_AUTHORIZED = "Subscription Authorized";
    public static final String PREF_RESTORED= "Subscription Restored";
    public static final String PREF_PURCHASE_STATE = "Subscription Purchase State";
    public static final String PREF_PURCHASE_TOKEN = "Subscription Purchase Token";

    private static BillingUserInterface user_interface;

    private static String SUB_SKU;

    /**
     * Stays empty until init joins the key parts.
     */
    private static String PUBLIC_KEY = "";
    private static SharedPreferences prefs;

    /**
     * In-memory copies of the stored values, so the getters never read preferences.
     */
    private static boolean SUB_BILLING_SUPPORTED;
    private static boolean AUTHORIZED;
    private static boolean RESTORED;
    private static Consts.PurchaseState PURCHASE_STATE;
    private static String PURCHASE_TOKEN = "";

    private static BillingService billingService;

    public static void init(Activity ctx, String subSku)
    {

        if (Consts.DEBUG)
        {
            FS.log_v(TAG,"INit subscription manager");
        }
        SUB_SKU = subSku;

        context = ctx;

        Resources res = context.getResources();
        // The key is the three resources joined in order 1, 2, 3.
        PUBLIC_KEY = res.getString(ResourceCache.retrieveStringResourceId(ctx,"app_public_key_1"))
                + res.getString(ResourceCache.retrieveStringResourceId(ctx,"app_public_key_2"))
                + res.getString(ResourceCache.retrieveStringResourceId(ctx,"app_public_key_3"));

        SharedPreferences prefs = getPreferences(context);
        AUTHORIZED = prefs.getBoolean(PREF_AUTHORIZED, false);
        RESTORED = prefs.getBoolean(PREF_RESTORED, false);
        // The value is stored as an enum ordinal by onPurchaseStateChanged, and a missing entry
        // passes -1 to valueOf.
        PURCHASE_STATE = Consts.PurchaseState.valueOf(prefs.getInt(PREF_PURCHASE_STATE, -1));
        PURCHASE_TOKEN = prefs.getString(PREF_PURCHASE_TOKEN, "");

        if (Consts.DEBUG)
        {
            FS.log_v(TAG, "Values retrieved from prefs: Authorized: "+AUTHORIZED+" Restored: "+RESTORED+ " Purchase State: "+PURCHASE_STATE+ " PURCHASE_TOKEN: "+PURCHASE_TOKEN);
        }

        // The first call creates the shared service bound to ctx, and every later call returns
        // that same instance.
        BillingService billingService = getBillingService(ctx);
        billingService.checkBillingSupported("subs");
        // RESTORED becomes true only after a RESULT_OK restore response, so each init asks for a
        // restore again until one succeeds.
        if (!RESTORED)
        {
            if (Consts.DEBUG)
            {
                FS.log_v(TAG, "Restoring transactions");
            }
            billingService.restoreTransactions();
        }
        else
        {
            if (Consts.DEBUG)
            {
                FS.log_v(TAG, "Not restoring transactions, already restored");
            }
        }
    }

    public static void finish()
    {
        // Checking the field first means finish never creates a service just to unbind it.
        if (billingService != null)
        {
            BillingService service = getBillingService(context);
            if (service != null)
                service.unbind();
        }
    }

    public static void setUserInterfaceListener(BillingUserInterface listener)
    {
        user_interface = listener;
    }

    public static String getPublicKey() {
        return PUBLIC_KEY;
    }

    public static boolean isSubscriptionBillingSupported() {
        return SUB_BILLING_SUPPORTED;
    }

    public static boolean isSubscriptionAuthorized() {
        return AUTHORIZED;
    }

    public static void buyPageIntentResponse(PendingIntent purchaseIntent, Intent intent)
    {
        if (user_interface != null)
            user_interface.startBuyPageActivity(purchaseIntent, intent);
    }

    public static void onBillingSupported(boolean supported, String type) {
        if (Consts.DEBUG)
        {
            FS.log_v(TAG, "onBillingSupported: supported: " + supported + " type: " + type);
        }
        // Overwritten by every report, whatever its type.
        SUB_BILLING_SUPPORTED = supported;
    }

    public static void onPurchaseStateChanged(Security.VerifiedPurchase vp)
    {
        if (vp == null)
        {
            if (Consts.DEBUG)
            {
                FS.log_v(TAG, "onPurchaseStateChanged: null purchase");
            }
        }
        else
        {
            if (Consts.DEBUG)
            {
                FS.log_v(TAG, "onPurchaseStateChanged: " + vp.purchaseState.name()+ " for sub token "+vp.purchaseToken);
            }
            SharedPreferences prefs = getPreferences(context);
            SharedPreferences.Editor edit = prefs.edit();
            // All three keys are written in one edit, and commit writes them synchronously before
            // the fields change.
            edit.putInt(PREF_PURCHASE_STATE, vp.purchaseState.ordinal());
            edit.putString(PREF_PURCHASE_TOKEN, vp.purchaseToken);
            // For example, PURCHASED gives true, and any other state, such as a cancelled one,
            // gives false and revokes access.
            edit.putBoolean(PREF_AUTHORIZED, getAuthorizedRule(vp.purchaseState, vp.purchaseToken));

            edit.commit();

            AUTHORIZED = getAuthorizedRule(vp.purchaseState, vp.purchaseToken);
            PURCHASE_STATE = vp.purchaseState;
            PURCHASE_TOKEN = vp.purchaseToken;

            // The listener is told only after both the stored and the in-memory state match the
            // new purchase.
            if (user_interface != null)
                user_interface.onPurchaseStateChanged(vp.purchaseState);
        }
    }

    /**
     * Only the state decides the result, and the token is ignored.
     */
    public static boolean getAuthorizedRule(Consts.PurchaseState purchaseState,String purchaseToken)
    {
        return (purchaseState == Consts.PurchaseState.PURCHASED);
    }

    public static void restoreTransactionsResponseCodeReceived(BillingService.RestoreTransactions request, Consts.ResponseCode responseCode)
    {
        if (Consts.DEBUG)
        {
            FS.log_v(TAG, "restoreTransactionsResponseCodeReceived: " + responseCode.name());
        }
        // Any other code leaves RESTORED unchanged, so the next init asks for a restore again.
        if (responseCode == Consts.ResponseCode.RESULT_OK) {
            SharedPreferences prefs = getPreferences(context);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean(PREF_RESTORED, true);
            edit.commit();
            RESTORED = true;
        }
    }

    /**
     * Asks the billing service to request a purchase.
     *
     * @param productId identifier of the product
     * @param itemType type of the item
     * @param developerPayload optional argument to identify the developer
     * @return false if the manager has no context, else the billing service's result
     */
    public static boolean requestPurchase(Activity ctx, String productId, String itemType, String developerPayload)
    {
        // The service is created or fetched before the context check, so it exists even when this
        // returns false.
        BillingService billingService = getBillingService(ctx);

        if (context == null)
        {
            return false;
        }

        return billingService.requestPurchase(productId, itemType, developerPayload);
    }

    /**
     * The result is cached after the first call, so later calls ignore their argument.
     */
    private static SharedPreferences getPreferences(Context context)
    {
        if (prefs == null)
        {
            prefs = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        }

        return prefs;
    }

    /**
     * After the first call the activity argument is ignored, and the service keeps the context it
     * was given when created.
     */
    private static BillingService getBillingService(Activity activity)
    {
        if (billingService == null)
        {
            billingService = new BillingService();
            billingService.setContext(activity);
        }

        return billingService;
    }
}
