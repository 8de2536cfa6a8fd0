/*
 * Keeps the user's profile headshot URL in a static field that mirrors one entry in a private
 * SharedPreferences file. init copies the stored value into memory, and after that the no-argument
 * getter and profileHeadshotIsEmpty read only the field. The set and delete methods change the
 * field first, then post a UserProfileImageUpdateEvent, then write to disk asynchronously, so
 * event subscribers already read the new value.
 */
package com.belravel.common.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fullstory.FS;
import com.belravel.common.android.bus.events.UserProfileImageUpdateEvent;

public class ProfileHeadShotManager {

    public static final String TAG = "ProfileHeadShot";

    public static final String PREF_FILE = "Profile HeadShot Prefs";
    public static final String PREF_PROFILE_HEADSHOT = "Profile HeadShot URL";
    /**
     * Starts empty, so until init runs the getter returns "" even when a URL is stored.
     */
    private static String profileHeadShotUrl = "";

    public static void init(Context ctx) {
        profileHeadShotUrl = getProfileHeadShotUrl(ctx);
    }

    private static String getProfileHeadShotUrl(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        // Returns "" when no URL has been stored.
        return prefs.getString(PREF_PROFILE_HEADSHOT, "");
    }

    public static void setProfileHeadShotUrl(Context ctx, String imageUrl) {
        profileHeadShotUrl = imageUrl;
        FS.log_d(TAG, "setProfileHeadShotUrl() called with: imageUrl = [" + imageUrl + "]");
        RxBus.getInstance().post(new UserProfileImageUpdateEvent());

        SharedPreferences prefs = ctx.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(PREF_PROFILE_HEADSHOT, imageUrl);
        edit.apply();
    }

    public static String getProfileHeadShotUrl() {
        return profileHeadShotUrl;
    }

    public static boolean profileHeadshotIsEmpty() {
        // True for both null and "", so a null passed to setProfileHeadShotUrl also counts as
        // empty.
        return TextUtils.isEmpty(profileHeadShotUrl);
    }

    /**
     * removes the profile headshot url
     */
    public static void deleteProfileHeadShotUrl(Context ctx) {
        profileHeadShotUrl = "";
        RxBus.getInstance().post(new UserProfileImageUpdateEvent());

        SharedPreferences prefs = ctx.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.remove(PREF_PROFILE_HEADSHOT);
        edit.apply();
    }

}
