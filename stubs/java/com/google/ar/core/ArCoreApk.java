// Stand-in for Google ARCore's ArCoreApk (com.google.ar:core, served only from Google's Maven repository).
// This machine has no ARCore device service: the stand-in answers that ARCore is supported and installed.
package com.google.ar.core;

import android.app.Activity;
import android.content.Context;

public class ArCoreApk {
    private static final ArCoreApk INSTANCE = new ArCoreApk();

    public enum Availability {
        UNKNOWN_ERROR, UNKNOWN_CHECKING, UNKNOWN_TIMED_OUT, UNSUPPORTED_DEVICE_NOT_CAPABLE,
        SUPPORTED_NOT_INSTALLED, SUPPORTED_APK_TOO_OLD, SUPPORTED_INSTALLED;

        public boolean isSupported() {
            return this == SUPPORTED_NOT_INSTALLED || this == SUPPORTED_APK_TOO_OLD || this == SUPPORTED_INSTALLED;
        }
    }

    public enum InstallStatus {
        INSTALLED, INSTALL_REQUESTED
    }

    public static ArCoreApk getInstance() {
        return INSTANCE;
    }

    public Availability checkAvailability(Context context) {
        return Availability.SUPPORTED_INSTALLED;
    }

    public InstallStatus requestInstall(Activity activity, boolean userRequestedInstall) {
        return checkAvailability(activity) == Availability.SUPPORTED_INSTALLED
                ? InstallStatus.INSTALLED : InstallStatus.INSTALL_REQUESTED;
    }
}
