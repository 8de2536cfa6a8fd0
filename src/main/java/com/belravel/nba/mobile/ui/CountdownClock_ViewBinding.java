/*
 * Fills the four TextView fields of a CountdownClock by looking up their ids inside a source view,
 * and clears those fields again in unbind.
 */
package com.belravel.nba.mobile.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oneup.raptors.R;

public class CountdownClock_ViewBinding implements Unbinder {
  private CountdownClock target;

  public CountdownClock_ViewBinding(CountdownClock target) {
    // The clock itself serves as the view searched for the ids.
    this(target, target);
  }

  public CountdownClock_ViewBinding(CountdownClock target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing or is not a
    // TextView.
    target.mDays = Utils.findRequiredViewAsType(source, R.id.days_value, "field 'mDays'", TextView.class);
    target.mHours = Utils.findRequiredViewAsType(source, R.id.hours_value, "field 'mHours'", TextView.class);
    target.mMinutes = Utils.findRequiredViewAsType(source, R.id.minutes_value, "field 'mMinutes'", TextView.class);
    target.mSeconds = Utils.findRequiredViewAsType(source, R.id.seconds_value, "field 'mSeconds'", TextView.class);
  }

  @Override
  public void unbind() {
    CountdownClock target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDays = null;
    target.mHours = null;
    target.mMinutes = null;
    target.mSeconds = null;
  }
}
