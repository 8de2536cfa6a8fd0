/*
 * Checks the PIN step of the forgot-password flow opened from the home link. A six-digit PIN
 * finishes the screen with RESULT_OK and hands the PIN on in a ForgotPasswordData extra. An empty
 * or five-digit PIN raises an alert with the error message and keeps the screen open.
 */
package com.belravel.nba.mobile.accounts;

import static com.belravel.nba.mobile.AppTestSupport.openFromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.belravel.nba.mobile.AppTestSupport;
import com.belravel.nba.mobile.accounts.data.ForgotPasswordData;
import com.oneup.raptors.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The forgot-password PIN step (EnterPinFragment in YCForgotPasswordActivity). */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    private static YCForgotPasswordActivity open() {
        Intent intent = openFromHome("yc://feature/FORGOT_PASSWORD");
        return Robolectric.buildActivity(YCForgotPasswordActivity.class, intent).setup().get();
    }

    private static void submit(Activity activity, String pin) {
        ((EditText) activity.findViewById(R.id.input_pin)).setText(pin);
        activity.findViewById(R.id.request_button).performClick();
        // Idling runs what the click posted to the main looper, so the result or the dialog is in
        // place before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sixDigitPin_isPassedOnToTheFlow() {
        YCForgotPasswordActivity activity = open();
        // Before any entry, the description shows the request_pin text.
        assertEquals(activity.getString(R.string.request_pin), ((TextView) activity.findViewById(R.id.description)).getText().toString());
        submit(activity, "482913");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ForgotPasswordData data = (ForgotPasswordData) shadowOf(activity).getResultIntent()
                .getSerializableExtra(YCForgotPasswordActivity.EXTRA_FORGOT_PASSWORD_DATA);
        assertEquals("482913", data.getUserPinEntry());
    }

    @Test
    public void emptyOrShortPin_showsTheMessage() {
        YCForgotPasswordActivity activity = open();
        submit(activity, "");
        assertEquals(activity.getString(R.string.pin_error_message),
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
        // Resetting clears the latest dialog, so the non-null check below proves that the
        // five-digit PIN raised a new one.
        ShadowAlertDialog.reset();
        submit(activity, "12345");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != null);
        // The screen stays open after a rejected PIN.
        assertFalse(activity.isFinishing());
    }
}
