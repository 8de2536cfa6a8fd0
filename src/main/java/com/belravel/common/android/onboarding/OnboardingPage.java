package com.belravel.common.android.onboarding;

/** An onboarding page. Its actions name what the page asks of the user. */
public class OnboardingPage {

    /** The "action" values of onboarding pages and buttons (compared case-insensitively). */
    public enum PageActionType {
        LOGIN, NOTIFICATIONS, LOCATION, PERSONALIZE
    }
}
