// Stand-in for Branch deep linking (io.branch.sdk.android:library, not served by the reachable
// registries). One instance per process; no Branch server is reached, so no link data arrives.
package io.branch.referral;

import android.content.Context;
import android.util.Log;

public class Branch {

    private static Branch instance;
    private static boolean logging;

    private Branch() {
    }

    public static void enableLogging() {
        logging = true;
    }

    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Branch();
            if (logging) {
                Log.d("BranchSDK", "Branch instance created (stand-in, no server)");
            }
        }
        return instance;
    }
}
