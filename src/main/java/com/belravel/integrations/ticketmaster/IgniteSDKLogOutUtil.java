/*
 * Logs the user out of the tickets SDK only once, using a boolean flag in its own private
 * preferences file to remember that the logout already happened. logOutPSDKForUpgrade reads the
 * flag through alreadyAutoLoggedOutBefore. When the flag is unset it calls the SDK logout and then
 * sets the flag with an asynchronous apply, so later calls only log a message.
 */
package com.belravel.integrations.ticketmaster;

import android.content.Context;
import android.content.SharedPreferences;

import com.fullstory.FS;
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton;

public class IgniteSDKLogOutUtil {
    private static final String TAG = IgniteSDKLogOutUtil.class.getSimpleName();

    private static final String SHARED_PREF_PSDK_AUTOLOGOUT_FILE = "Shared_Pref_Psdk_Upgrade_Logout";
    private static final String SHARED_PREF_PSDK_AUTOLOGOUT_FLAG = "Shared_Pref_Psdk_Autologout_Flag";

    private static boolean alreadyAutoLoggedOutBefore(Context ctx){
        SharedPreferences sp = ctx.getSharedPreferences(SHARED_PREF_PSDK_AUTOLOGOUT_FILE, Context.MODE_PRIVATE);
        if(sp == null){
            FS.log_e(TAG, "Failed to get shared preference object.");
            // A null preferences object is treated as not yet logged out.
            return false;
        }

        // A missing flag reads as false, so the first call on a device with no stored flag
        // performs the logout.
        return sp.getBoolean(SHARED_PREF_PSDK_AUTOLOGOUT_FLAG, false);
    }

    /**
     * Logs the user out of Ticketmaster once, the first time this runs in the upgrade scenario.
     */
    public static void logOutPSDKForUpgrade(Context ctx){
        if(ctx == null){
            FS.log_e(TAG, "Context object is null.");
            return;
        }

        if(!alreadyAutoLoggedOutBefore(ctx)){
            FS.log_d(TAG, "Has not logged out before for upgrade scenario.");
            TicketsSDKSingleton.INSTANCE.logout(ctx);

            SharedPreferences sp = ctx.getSharedPreferences(SHARED_PREF_PSDK_AUTOLOGOUT_FILE, Context.MODE_PRIVATE);
            if(sp == null){
                FS.log_e(TAG, "Failed to get sharedpreferences object.");
                return;
            }

            SharedPreferences.Editor editor = sp.edit();
            if(editor == null){
                FS.log_e(TAG, "Failed to get sharedpreferences editor object.");
                return;
            }

            // The flag is set only after logout returns, so a call that stops earlier leaves it
            // unset and the next call tries again.
            editor.putBoolean(SHARED_PREF_PSDK_AUTOLOGOUT_FLAG, true);
            editor.apply();
        } else {
            FS.log_d(TAG, "Already logged out previously for upgrade scenario.");
        }
    }
}
