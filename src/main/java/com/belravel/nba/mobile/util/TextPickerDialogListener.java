package com.belravel.nba.mobile.util;

/** Hears the choice made in a TextPicker. */
public interface TextPickerDialogListener {
    void onSelection(String value);

    void onCancellation(String value);
}
