package com.belravel.nba.mobile.accounts;

import android.content.Intent;
import android.os.Bundle;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.nba.mobile.accounts.data.ForgotPasswordData;

/**
 * Forgot-password flow. Shows the step of the current RecoveryState; each step's fragment hands
 * its values to onStepCompleted. After the recovery PIN the flow ends with the gathered data as
 * its result (extra EXTRA_FORGOT_PASSWORD_DATA).
 */
public class YCForgotPasswordActivity extends YinzActivity {

    public static final String EXTRA_FORGOT_PASSWORD_DATA = "forgot password data";

    public enum RecoveryState {
        ENTER_RECOVERY_PIN
    }

    private final ForgotPasswordData forgotPasswordData = new ForgotPasswordData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, EnterPinFragment.newInstance(null))
                    .commit();
        }
    }

    public void onStepCompleted(RecoveryState completed, ForgotPasswordData data) {
        if (completed == RecoveryState.ENTER_RECOVERY_PIN) {
            forgotPasswordData.setUserPinEntry(data.getUserPinEntry());
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_FORGOT_PASSWORD_DATA, forgotPasswordData));
            finish();
        }
    }
}
