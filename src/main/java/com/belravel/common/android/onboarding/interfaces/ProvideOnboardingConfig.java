package com.belravel.common.android.onboarding.interfaces;

/** Implemented by an application that has an onboarding config. */
public interface ProvideOnboardingConfig {

    /** The current config, or null before it is loaded. */
    OnboardingConfig provideInstance();
}
