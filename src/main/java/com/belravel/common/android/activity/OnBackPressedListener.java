package com.belravel.common.android.activity;

/**
 * Told when the user presses Back on a screen that hands Back to its pages.
 */
public interface OnBackPressedListener {
}
