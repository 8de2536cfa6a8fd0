/*
 * A FrameLayout holding one TextView, centred both within its own text and by wrap-content layout
 * params, whose text setCenterTitle replaces. Only the Context constructor exists, so the bar is
 * built in code.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A screen's title bar with its title in the centre. */
public class TitleBar extends FrameLayout {

    private final TextView centerTitle;

    public TitleBar(Context context) {
        super(context);
        centerTitle = new TextView(context);
        centerTitle.setGravity(Gravity.CENTER);
        addView(centerTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setCenterTitle(String title) {
        centerTitle.setText(title);
    }
}
