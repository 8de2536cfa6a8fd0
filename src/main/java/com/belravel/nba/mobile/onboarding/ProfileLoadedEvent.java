package com.belravel.nba.mobile.onboarding;

import com.belravel.nba.mobile.profile.Profile;

/**
 * Posted on RxBus when onboarding has loaded the signed-in user's profile.
 */
public class ProfileLoadedEvent {
    public final Profile profile;

    public ProfileLoadedEvent(Profile profile) {
        this.profile = profile;
    }
}
