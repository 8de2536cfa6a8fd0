/*
 * A non-instantiable holder whose one factory method returns the server-driven onboarding screen's
 * intent, so callers need not name that activity.
 */
package com.belravel.nba.mobile.onboarding;

import android.content.Context;
import android.content.Intent;

import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;

/** The league apps' onboarding: the server-driven onboarding screen. */
public final class OnboardingActivity {

    private OnboardingActivity() {
    }

    public static Intent createIntent(Context context) {
        return ModernOnboardingActivity.createIntent(context);
    }
}
