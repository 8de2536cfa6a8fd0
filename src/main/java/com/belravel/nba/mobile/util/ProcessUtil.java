package com.belravel.nba.mobile.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/** Which process of the app the code runs in. */
public final class ProcessUtil {

    private ProcessUtil() {
    }

    /** True in the app's main process (named as the package), false in its other processes. */
    public static boolean isRunningInMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
