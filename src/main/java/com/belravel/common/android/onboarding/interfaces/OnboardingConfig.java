package com.belravel.common.android.onboarding.interfaces;

import com.belravel.common.android.onboarding.OnboardingPage;

/** The onboarding the server asks the app to show. */
public interface OnboardingConfig {

    /** True when there are pages the user has not seen yet. */
    boolean hasOnBoardingPagesToShow();

    /** True when a page (or one of its buttons) carries the given action. */
    boolean hasPage(OnboardingPage.PageActionType pageActionType);
}
