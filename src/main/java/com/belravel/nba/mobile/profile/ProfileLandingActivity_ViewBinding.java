/*
 * Connects a ProfileLandingActivity to its layout. The picture, name and counter views are stored
 * in the activity's fields. Taps on seven views (messages, settings, rewards, Twitter, TikTok,
 * Instagram and Facebook) go through debounced listeners to the activity's matching handlers. Each
 * clicked view is held in a field so that unbind can remove its listener, and unbind also nulls
 * the three view fields and may run only once.
 */
package com.belravel.nba.mobile.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oneup.raptors.R;

public class ProfileLandingActivity_ViewBinding implements Unbinder {
  private ProfileLandingActivity target;

  private View viewMessages;

  private View viewSettings;

  private View viewRewards;

  private View viewTwitter;

  private View viewTiktok;

  private View viewInstagram;

  private View viewFacebook;

  /**
   * The window's decor view is the search root, so the content view must already be set or the
   * required lookups will fail.
   */
  public ProfileLandingActivity_ViewBinding(ProfileLandingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProfileLandingActivity_ViewBinding(final ProfileLandingActivity target, View source) {
    this.target = target;

    View view;
    // These field lookups fail if an id is absent or its view is not the declared type, while the
    // click targets below only need to exist.
    target.mProfilePicImageView = Utils.findRequiredViewAsType(source, R.id.profile_pic, "field 'mProfilePicImageView'", ImageView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTextView'", TextView.class);
    target.mCounterTextView = Utils.findRequiredViewAsType(source, R.id.counter_text, "field 'mCounterTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.messages, "method 'onMessagesClick'");
    viewMessages = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on messages starts the
    // message center only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessagesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings, "method 'onSettingsClick'");
    viewSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rewards, "method 'onRewardsClick'");
    viewRewards = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRewardsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.twitter, "method 'onTwitterClick'");
    viewTwitter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTwitterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tiktok, "method 'onTikTokClick'");
    viewTiktok = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTikTokClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.instagram, "method 'onInstagramClick'");
    viewInstagram = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstagramClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook, "method 'onFacebookClick'");
    viewFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileLandingActivity target = this.target;
    // A second unbind throws here, because target is nulled on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfilePicImageView = null;
    target.mNameTextView = null;
    target.mCounterTextView = null;

    // Removing each of the seven listeners drops the anonymous classes' references to the
    // activity, so the views no longer keep it reachable.
    viewMessages.setOnClickListener(null);
    viewMessages = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
    viewRewards.setOnClickListener(null);
    viewRewards = null;
    viewTwitter.setOnClickListener(null);
    viewTwitter = null;
    viewTiktok.setOnClickListener(null);
    viewTiktok = null;
    viewInstagram.setOnClickListener(null);
    viewInstagram = null;
    viewFacebook.setOnClickListener(null);
    viewFacebook = null;
  }
}
