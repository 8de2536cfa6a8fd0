/*
 * Replaces the current screen with a new one, first walking the Context's wrappers to find the
 * Activity behind it.
 */
package com.belravel.common.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

/** Moves between the app's screens. */
public final class NavigationManager {

    private NavigationManager() {
    }

    /** Starts the intent and finishes the activity on top; animate false skips the transition. */
    public static void replaceTopActivity(Context context, Intent intent, boolean animate) {
        Activity activity = findActivity(context);
        if (activity == null) {
            // A Context that is not an Activity can only start an activity in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }

        activity.startActivity(intent);
        activity.finish();
        // Setting zero animations just after startActivity and finish removes the transition.
        if (!animate)
            activity.overridePendingTransition(0, 0);
    }

    private static Activity findActivity(Context context) {
        // Unwraps one ContextWrapper per step; an Application context ends on a non-wrapper base
        // and yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity)
                return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
