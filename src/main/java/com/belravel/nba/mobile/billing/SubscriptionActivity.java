/*
 * Shows whether the SKU passed in EXTRA_SKU is bought, and lets the user buy it. In onCreate the
 * activity registers itself as SubscriptionManager's user interface and starts the manager;
 * onDestroy undoes both. The manager then calls back to open the store's buy page and to report
 * purchase changes, and each change refreshes the label.
 */
package com.belravel.nba.mobile.billing;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.oneup.raptors.R;

/**
 * The subscription's buy page: shows whether the subscription named by its SKU is bought and offers
 * it through the store. While it is open it is SubscriptionManager's user interface.
 */
public class SubscriptionActivity extends YinzMenuActivity implements SubscriptionManager.BillingUserInterface {

    /**
     * Key of the intent extra that names the SKU; a missing extra gives a null SKU through
     * getStringExtra.
     */
    public static final String EXTRA_SKU = "subscription activity sku extra";

    /** The store's item type of subscriptions. */
    private static final String ITEM_TYPE_SUBSCRIPTION = "subs";

    private TextView state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String sku = getIntent().getStringExtra(EXTRA_SKU);
        setContentView(R.layout.activity_subscription);
        state = findViewById(R.id.subscription_state);
        findViewById(R.id.subscription_buy).setOnClickListener(v -> {
            SubscriptionManager.requestPurchase(this, sku, ITEM_TYPE_SUBSCRIPTION, null);
            showState();
        });
        SubscriptionManager.setUserInterfaceListener(this);
        SubscriptionManager.init(this, sku);
        showState();
    }

    @Override
    protected void onDestroy() {
        // The listener is cleared first, so no callback reaches this screen while it is torn down.
        SubscriptionManager.setUserInterfaceListener(null);
        SubscriptionManager.finish();
        super.onDestroy();
    }

    private void showState() {
        state.setText(SubscriptionManager.isSubscriptionAuthorized() ? R.string.subscription_bought : R.string.subscription_not_bought);
    }

    @Override
    public void startBuyPageActivity(PendingIntent subscriptionPurchaseIntent, Intent intent) {
        try {
            // Launches the pending intent's sender with no fill-in flags; a send failure is only
            // logged, and the screen stays as it is.
            startIntentSender(subscriptionPurchaseIntent.getIntentSender(), intent, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            DLog.e("SubscriptionActivity could not open the buy page", e);
        }
    }

    @Override
    public void onPurchaseStateChanged(Consts.PurchaseState purchaseState) {
        showState();
    }
}
