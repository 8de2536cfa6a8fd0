/*
 * Loads the signed-in user's profile when the activity is created. It copies the first name, last
 * name, email and cached access ticket into a private SharedPreferences file named after the
 * package plus ".v2.playerprefs", then finishes. The profile request runs on an I/O thread and its
 * results arrive on the main thread. On error only a toast is shown and the activity stays open.
 * onDestroy cancels the request if it has not yet answered.
 */
package com.belravel.nba.mobile.unity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.oneup.raptors.R;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.profile.Profile;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * FetchUserProfileForUnity class is used to fetch the user profile and store the user details
 * in the Unity player preferences, then finish.
 */

public class FetchUserProfileForUnity extends YinzMenuActivity {

    /**
     * first_name, last_name and email are set only in onNext, from the delivered profile.
     */
    String first_name;
    String last_name;
    String email;
    String experienceID;
    String sso_ticket;
    Profile mProfile;

    /**
     * Kept so onDestroy can cancel a fetch still in progress, which keeps the callbacks off a
     * destroyed activity.
     */
    Subscription mSubscription;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetch_profile_unity);
        fetchUserJanrainProfile();
    }

    private void fetchUserJanrainProfile() {
        // subscribeOn moves the profile fetch off the main thread. observeOn brings onNext and
        // onError back to it, because they show a toast, edit preferences and finish the activity.
        mSubscription = Profile.getProfileObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Profile>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(FetchUserProfileForUnity.this, "Something went wrong! Please try again later.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Profile profile) {
                        mProfile = profile;
                        first_name = mProfile.getFirstName();
                        last_name = mProfile.getLastName();
                        email = mProfile.getEmail();
                        sso_ticket = BelravelAccountManager.getCachedAccessTicket();

                        DLog.v("checkUnity", "Details are " + email + " " + first_name + " " + last_name + " now trying to start UNITY");

                        // Any reader of these values must open this same file name and use the
                        // four keys written below.
                        SharedPreferences preferences = FetchUserProfileForUnity.this.getApplicationContext().getSharedPreferences(FetchUserProfileForUnity.this.getPackageName()+".v2.playerprefs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("user_email", email);
                        editor.putString("user_firstname", first_name);
                        editor.putString("user_lastname", last_name);
                        editor.putString("sso_ticket", sso_ticket);
                        // commit writes synchronously, so the values are stored before finish
                        // closes the activity. Its boolean result is not checked.
                        editor.commit();

                        FetchUserProfileForUnity.this.finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
