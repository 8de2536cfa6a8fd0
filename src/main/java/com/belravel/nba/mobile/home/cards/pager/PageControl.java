package com.belravel.nba.mobile.home.cards.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The page indicator of a pager, inflated from layouts. */
public class PageControl extends View {

    public PageControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
