package com.belravel.common.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/**
 * The base of the app's screens. onCreate builds the screen through {@link #populateViews()};
 * subclasses that show a spinner override the spinner methods.
 */
public class YinzActivity extends AppCompatActivity {

    /** Colour resource of the status bar, set by the application. 0 keeps the theme's. */
    public static int STATUS_BAR_COLOR;

    protected final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (STATUS_BAR_COLOR != 0) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, STATUS_BAR_COLOR));
        }
        populateViews();
    }

    /** Sets the content view; called at the end of onCreate. */
    protected void populateViews() {
    }

    protected void showSpinner() {
    }

    protected void hideSpinner() {
    }

    protected void postShowSpinner() {
        runOnUiThread(this::showSpinner);
    }

    protected void postHideSpinner() {
        runOnUiThread(this::hideSpinner);
    }

    public String getAnalyticsMajorString() {
        return null;
    }

    public String getAnalyticsMinorString() {
        return null;
    }
}
