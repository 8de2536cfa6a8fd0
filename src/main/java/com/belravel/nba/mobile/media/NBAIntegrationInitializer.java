package com.belravel.nba.mobile.media;

import android.app.Activity;

import com.belravel.nba.mobile.accounts.AccountsFeatureResolver;
import com.belravel.nba.mobile.depth.redesigndepthchart.DepthChartResolver;
import com.belravel.nba.mobile.onboarding.MLSEOnboardingResolver;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

/**
 * Registers the league app's own feature and action resolvers with YCUrlResolver once an activity
 * is available; app initializers extend it and add theirs after calling {@link #init(Activity)}.
 */
public class NBAIntegrationInitializer {

    public void init(Activity activity) {
        YCUrlResolver resolver = YCUrlResolver.get();
        resolver.addFeatureResolver(new AccountsFeatureResolver());
        resolver.addFeatureResolver(new MLSEOnboardingResolver());
        resolver.addFeatureResolver(new DepthChartResolver());
    }
}
