package com.belravel.common.android.ui.calendar;

public interface OnSwipeListener {
    int FORWARD = 0;
    int BACK = 1;

    /** @param direction FORWARD (a swipe to the left) or BACK (to the right) */
    void onSwipe(int direction);
}
