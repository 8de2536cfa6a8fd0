package com.belravel.common.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * Simple message dialogs, shown on the UI thread.
 */
public class Popup {

    /** A message with an OK button that just closes it. */
    public static void popup(final Activity activity, final String title, final String message) {
        actionPopup(activity, title, message, null, "OK");
    }

    /** A message whose button runs onOk (when not null) after closing. */
    public static void actionPopup(Activity activity, String title, String message, Runnable onOk, String okText) {
        actionPopup(activity, new Handler(Looper.getMainLooper()), title, message, onOk, okText);
    }

    /** A message with two buttons; each runs its action (when not null) after closing. */
    public static void actionPopup(final Activity activity, final String title, final String message,
                                   final Runnable onOk, final String okText, final Runnable onCancel, final String cancelText) {
        show(activity, new Handler(Looper.getMainLooper()), title, message, onOk, okText, onCancel, cancelText);
    }

    public static void actionPopup(final Activity activity, Handler handler, final String title, final String message,
                                   final Runnable onOk, final String okText) {
        show(activity, handler, title, message, onOk, okText, null, null);
    }

    /** Posts the dialog to handler; without cancelText it has no second button. */
    private static void show(final Activity activity, Handler handler, final String title, final String message,
                             final Runnable onOk, final String okText, final Runnable onCancel, final String cancelText) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        handler.post(() -> new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(okText, (dialog, which) -> {
                    dialog.dismiss();
                    if (onOk != null) {
                        onOk.run();
                    }
                })
                .setNegativeButton(cancelText, (dialog, which) -> {
                    dialog.dismiss();
                    if (onCancel != null) {
                        onCancel.run();
                    }
                })
                .show());
    }
}
