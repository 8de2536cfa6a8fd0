/*
 * Hosts the three onboarding pages in a ViewPager2. Positions 0 and 1 are both
 * MLSEOnboardingJoinTwo, set up as the register form or the log-in form, and position 2 is the
 * response page. The start page comes from EXTRA_PAGE. The pages drive the activity through its
 * public methods: they move the pager, keep the signed-in profile, show or hide the spinner, open
 * web pages, and end with saveProfileAndClose. Swiping starts off, and setValidateScreens turns it
 * on or off.
 */
package com.belravel.nba.mobile.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.oneup.raptors.R;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.ProfileHeadShotManager;
import com.belravel.nba.mobile.profile.Profile;
import com.belravel.nba.mobile.web.WebActivity;

/**
 * The MLSE onboarding pager: join (register), log in, and the confirm-email page shown to a user
 * whose email is not verified yet.
 */
public class MLSEOnboardingActivity extends YinzActivity {

    public static final int PAGE_JOIN = 0;
    public static final int PAGE_LOG_IN = 1;
    public static final int PAGE_CONFIRM_EMAIL = 2;
    public static final String EXTRA_PAGE = "MLSEOnboardingActivity page";

    private ViewPager2 viewPager;
    private View spinner;
    private Profile profile;

    public static Intent createIntent(Context context, int page) {
        return new Intent(context, MLSEOnboardingActivity.class).putExtra(EXTRA_PAGE, page);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The join pages take their form (register or log in) once their views exist.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            // The join page reads its own position from its arguments: position 1 gets the
            // existing-user login, and any other position gets registration. This runs every time
            // the page's view is created, so a recreated view is set up again. The false argument
            // limits the callback to fragments of this manager, not their children.
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle savedInstanceState) {
                if (f instanceof MLSEOnboardingJoinTwo) {
                    ((MLSEOnboardingJoinTwo) f).setLoginType(f.requireArguments().getInt(EXTRA_PAGE) == PAGE_LOG_IN
                            ? MLSEOnboardingJoinTwo.LOGIN_TYPE_EXISTING : MLSEOnboardingJoinTwo.LOGIN_TYPE_REGISTER);
                }
            }
        }, false);
        // The callback is registered before super.onCreate, so it is already in place for any
        // pages that super.onCreate restores.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mlse_onboarding_activity);
        spinner = findViewById(R.id.mlse_onboarding_spinner);
        viewPager = findViewById(R.id.mlse_onboarding_pager);
        // Swiping stays off until a page calls setValidateScreens(false).
        viewPager.setUserInputEnabled(false);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // The position goes into the arguments, which is what the lifecycle callback above
                // reads to choose the join form.
                Fragment page = position == PAGE_CONFIRM_EMAIL
                        ? new MLSEOnboardingResponseFragment() : MLSEOnboardingJoinTwo.newInstance();
                Bundle arguments = new Bundle();
                arguments.putInt(EXTRA_PAGE, position);
                page.setArguments(arguments);
                return page;
            }

            @Override
            public int getItemCount() {
                // Three pages, matching PAGE_JOIN, PAGE_LOG_IN and PAGE_CONFIRM_EMAIL.
                return 3;
            }
        });
        // Without the extra the pager opens on the join page, and it jumps there without
        // animating.
        viewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_PAGE, PAGE_JOIN), false);
    }

    /** With validation off the user may swipe between the pages; with it on, only the forms move on. */
    public void setValidateScreens(boolean validateScreens) {
        // The flag is inverted: turning validation on disables swiping.
        viewPager.setUserInputEnabled(!validateScreens);
    }

    public void setViewPagerCurrentItem(int item) {
        // Unlike the first placement in onCreate, this moves with the pager's default smooth
        // scroll.
        viewPager.setCurrentItem(item);
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public Profile getProfile() {
        return profile;
    }

    /** Keeps the signed-in profile's picture for the app and leaves onboarding. */
    public void saveProfileAndClose() {
        // The head shot URL is saved only when both the profile and its image URL are set.
        // RESULT_OK is returned in either case.
        if (profile != null && profile.getUserImageUrl() != null) {
            ProfileHeadShotManager.setProfileHeadShotUrl(this, profile.getUserImageUrl());
        }
        setResult(RESULT_OK);
        finish();
    }

    /** Opens the page in the web screen and runs the script in it once loaded. */
    public void launchWebActivity(String url, String javascript) {
        // WebActivity runs the given script once the page has loaded.
        startActivity(new Intent(this, WebActivity.class)
                .putExtra(YinzMenuActivity.EXTRA_URL, url)
                .putExtra(WebActivity.EXTRA_PAGE_LOAD_JS_CALL, javascript));
    }

    @Override
    protected void showSpinner() {
        // Shows this layout's own spinner view, which also serves the pages through
        // postShowSpinner.
        spinner.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideSpinner() {
        spinner.setVisibility(View.GONE);
    }
}
