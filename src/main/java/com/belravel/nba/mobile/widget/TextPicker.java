/*
 * Shows a modal dialog with a scroll wheel of the given strings and reports the chosen string to a
 * listener. The constructor only stores the activity, the options and the listener. Each
 * showTextPicker call inflates a fresh layout and loads the strings into its NumberPicker as
 * labels for indexes 0 to size-1. When either button is pressed, the wheel's index is mapped back
 * through the same list.
 */
package com.belravel.nba.mobile.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.fullstory.FS;
import com.oneup.raptors.R;
import com.belravel.nba.mobile.util.TextPickerDialogListener;

import java.util.ArrayList;
import java.util.List;

public class TextPicker {

    /**
     * The empty initial list is replaced by the constructor argument without copying, so later
     * changes to the caller's list change what the buttons look up.
     */
    private List<String> options = new ArrayList<>();
    private Activity activity;
    private TextPickerDialogListener listener;

    public TextPicker(Activity activity, List<String> options, TextPickerDialogListener textPickerDialogListener) {

        this.activity = activity;
        this.listener = textPickerDialogListener;
        this.options = options;

    }

    public void showTextPicker() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder (activity, R.style.TextPicker);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate (R.layout.text_picker, null);
        alertDialogBuilder.setView (view);

        final NumberPicker picker = view.findViewById (R.id.text_string_picker);
        picker.setMinValue(0);
        picker.setMaxValue(options.size()-1);
        picker.setWrapSelectorWheel(false);
        String[] data = new String[options.size()];
        picker.setDisplayedValues(
                options.toArray(data));

        alertDialogBuilder.setPositiveButton("OK", (dialog, which) -> {
            FS.log_d ("TextPicker", "onClick: " + options.get(picker.getValue()));
            if (listener != null)
                listener.onSelection(options.get(picker.getValue()));
        });

        // Cancel still passes the string under the wheel to the listener, not null.
        alertDialogBuilder.setNegativeButton("CANCEL", (dialog, which) -> {
            FS.log_d ("TextPicker", "onCancellation");
            if (listener != null)
                listener.onCancellation (options.get(picker.getValue()));
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }
}
