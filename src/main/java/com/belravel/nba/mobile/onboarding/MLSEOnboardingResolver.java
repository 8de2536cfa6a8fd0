/*
 * Maps the JOIN feature link to the onboarding screen and picks its starting page from the page
 * query parameter.
 */
package com.belravel.nba.mobile.onboarding;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;

/**
 * yc://feature/JOIN opens the onboarding join page; yc://feature/JOIN?page=1 its log-in page.
 */
public class MLSEOnboardingResolver extends AbstractYcUrlResolver {

    @Override
    public Intent resolve(YCUrl url, Context context) {
        // Only the exact text "1" selects the log-in page; an absent parameter, "0", "01" or any
        // other value opens the join page.
        int page = "1".equals(url.getQueryParameter("page")) ? MLSEOnboardingActivity.PAGE_LOG_IN : MLSEOnboardingActivity.PAGE_JOIN;
        return MLSEOnboardingActivity.createIntent(context, page);
    }

    @Override
    public String[] getFeatures() {
        return new String[]{"JOIN"};
    }
}
