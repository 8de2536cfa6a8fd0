package com.belravel.common.android.activity;

/**
 * A page that takes a listener for the Back button.
 */
public interface OnBackButtonHook {
    void setOnBackButtonListener(OnBackPressedListener onBackPressedListener);
}
