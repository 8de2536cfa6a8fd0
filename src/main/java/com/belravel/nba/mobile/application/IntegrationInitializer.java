/*
 * Lets the parent initializer run, sets up the VR module with a title from string resources, then
 * registers this app's resolvers on the shared YCUrlResolver singleton, which turns in-app URLs
 * into intents. The singleton is created by YCUrlResolver.init in NBAMobileApplication.onCreate,
 * and every registration here goes through YCUrlResolver.get().
 */
package com.belravel.nba.mobile.application;

import android.app.Activity;

import com.google.firebase.FirebaseApp;
import com.oneup.raptors.R;
import com.belravel.integrations.ticketmaster.resolver.TMIgniteGateResolver;
import com.belravel.integrations.ticketmaster.resolver.TicketMasterTicketsUrlResolver;
import com.belravel.integrations.ticketmaster.resolver.TicketmasterPreRetailResolver;
import com.belravel.integrations.ticketmaster.resolver.TicketmasterRetailResolver;
import com.belravel.nba.mobile.media.NBAIntegrationInitializer;
import com.belravel.nba.mobile.resolver.GameTimeResolver;
import com.belravel.nba.mobile.resolver.MembershipPortalResolver;
import com.belravel.nba.mobile.resolvers.ProfileLandingResolver;
import com.belravel.nba.mobile.resolvers.SubscriptionResolver;
import com.belravel.nba.mobile.resolvers.TradableBitsResolver;
import com.belravel.nba.mobile.resolvers.WYNGResolver;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.MLSEProfileMessageCenterResolver;

public class IntegrationInitializer extends NBAIntegrationInitializer {

    private FirebaseApp app;

    @Override
    public void init(Activity activity) {
        // The parent's setup runs before any resolver below is registered, so these registrations
        // come after whatever the parent adds.
        super.init(activity);

        //initialize yinz VR
        YinzVRInitializer.initialize(activity.getApplication().getResources().getString(R.string.cardboard_activity_title), "YINZ_VR");

        // The addOrOverride form is used for every resolver in this method except
        // RaptorsTBitsARResolver, which goes through the plain add methods below.
        YCUrlResolver.get().addOrOverrideFeatureResolver(new ProfileLandingResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new MLSEProfileMessageCenterResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new WYNGResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TradableBitsResolver());
        // Two separate instances are registered: one answers action URLs and the other answers
        // feature URLs.
        YCUrlResolver.get().addActionResolver(new RaptorsTBitsARResolver());
        YCUrlResolver.get().addFeatureResolver(new RaptorsTBitsARResolver());


        // ticketmaster
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TicketMasterTicketsUrlResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TMIgniteGateResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TicketmasterRetailResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TicketmasterPreRetailResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new MembershipPortalResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new GameTimeResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new OrbitalRaptorsResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new SubscriptionResolver());


    }
}
