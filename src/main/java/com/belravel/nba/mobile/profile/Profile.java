package com.belravel.nba.mobile.profile;

import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.api.ProfileSegmentMethod;
import com.belravel.nba.mobile.accounts.api.base.SSOResult;
import com.belravel.nba.mobile.accounts.data.ProfileData;
import com.belravel.common.android.thirdparty.AuthenticationType;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The signed-in user's profile as the screens show it. The observables read it from the SSO
 * server when subscribed and fail when the user is signed out or the request fails.
 */
public class Profile {

    private final ProfileData data;

    public Profile(ProfileData data) {
        this.data = data;
    }

    /** The combined profile; it also becomes the account manager's stored profile. */
    public static Observable<Profile> getProfileObservable() {
        return load(BelravelAccountManager::refreshStoredProfile);
    }

    /** The Ticketmaster Archtics segment of the profile (name, email and Ticketmaster id links). */
    public static Observable<Profile> getTicketMasterArcticsProfileObservable() {
        return load(new ProfileSegmentMethod(ProfileData.getSegmentFromAuthType(AuthenticationType.TICKETMASTER_ARCHTICS))::execute);
    }

    private static Observable<Profile> load(final Callable<SSOResult<ProfileData>> request) {
        return Observable.fromCallable(new Callable<Profile>() {
            @Override
            public Profile call() throws Exception {
                if (!BelravelAccountManager.isUserAuthenticated()) {
                    throw new IllegalStateException("not signed in");
                }
                SSOResult<ProfileData> result = request.call();
                if (!result.isSuccess()) {
                    throw new IllegalStateException("profile request failed: " + result.sSOResponse.httpResponseCode);
                }
                return new Profile(result.resource);
            }
        });
    }

    public String getFirstName() {
        return data.getFirst();
    }

    public String getLastName() {
        return data.getLast();
    }

    public String getEmail() {
        return data.getEmail();
    }

    public String getUserImageUrl() {
        return data.getProfileImage();
    }

    public ArrayList<String> getTMIdLinks() {
        return data.getTMIdLinks();
    }

    public boolean isEmailVerified() {
        return data.get("email_verified") != null && Boolean.parseBoolean(data.get("email_verified").value);
    }

    public void printToLog() {
        DLog.v("Profile", getFirstName() + " " + getLastName() + " <" + getEmail() + "> verified " + isEmailVerified());
    }
}
