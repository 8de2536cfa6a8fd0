/*
 * Lets a user open a feature only after an age check of 21 or over, then resolves that feature's
 * YC URL in place of this screen. onResume asks BelravelAccountManager for the age: from the
 * Facebook profile segment when Facebook is linked, and otherwise from the basic profile's ISO
 * 8601 date of birth. A failed request, an empty birth date or an under-21 birth date reveals the
 * birth-date entry layout, and submitClick checks the date picked there. The result helpers post
 * their view work through mainHandler.
 */
package com.belravel.nba.mobile.accounts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fullstory.FS;
import com.oneup.raptors.R;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.ProfileData;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class SSOAgeCheckActivity extends LoadingActivity {

    /**
     * Intent extra carrying the YC URL of the feature being gated.
     */
    public static final String TAG_FEATURE_YCURL = "SSO aged gated feature ycurl";

    private ProfileData profile;

    @BindView(R.id.sso_age_gate_date_picker)
    DatePicker datepicker;

    @BindView(R.id.button_text)
    TextView submit;

    @BindView(R.id.sso_age_gate_description)
    TextView description;

    @BindView(R.id.sso_age_gate_enter_birthdate_layout)
    LinearLayout birthdayLayout;

    private YCUrl gatedFeatureYCUrl;

    @Override
    public boolean shouldAutoupdate() {
        return false;
    }

    @Override
    protected boolean usesRefreshButton() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent().hasExtra(TAG_FEATURE_YCURL)){
            gatedFeatureYCUrl = new YCUrl(getIntent().getStringExtra(TAG_FEATURE_YCURL));
        }
        // finish() does not end onCreate, so requestAge is still set below.
        if(gatedFeatureYCUrl == null){
            FS.log_e("SSOAgeCheck", "No feature to age check");
            finish();
        }
        // requestAge is never set to false here, so every onResume runs the check again.
        requestAge = true;
    }

    private boolean requestAge = true;
    @Override
    public void onResume(){
        super.onResume();
        if(requestAge) {
            showLoadingSpinner();
            // if fb is linked use that
            if (BelravelAccountManager.isAccountLinked(AuthenticationType.FACEBOOK)) {
                BelravelAccountManager.getProfileSegment("FACEBOOK", new BelravelAccountManager.AccountRequestListener() {
                    @Override
                    public void onSuccess(AccountRequestType serviceName, Object response) {
                        // A Facebook age range minimum below 21 denies access outright, with no
                        // chance to enter a birth date.
                        if (((ProfileData) response).getFacebookAgeRangeMin() < 21) {
                            denyAccess();
                        } else {
                            launchFeature();
                        }
                    }

                    @Override
                    public void onFailure(AccountRequestType profileRequestType, int httpStatusCode, SSOErrorResponse error) {
                        showDOBEntryFields();
                    }
                }, false);
            } else {
                BelravelAccountManager.getBasicUserProfile(new BelravelAccountManager.AccountRequestListener() {
                    @Override
                    public void onSuccess(AccountRequestType s, Object o) {
                        profile = (ProfileData) o;
                        String dob = profile.getDob();
                        if (TextUtils.isEmpty(dob)) {
                            // no birthdate, prompt for one
                            showDOBEntryFields();
                        } else {
                            Date dob_date = null;
                            try {
                                // A date that fails to parse leaves dob_date null before isUser21
                                // is called.
                                dob_date = DateFormatter.DATE_FORMATTER_ISO_8601.parse(dob);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            if (isUser21(dob_date)) {
                                launchFeature();
                            } else {
                                // dob indicates user is under 21 prompt to let them change it just in case
                                showDOBEntryFields();
                            }
                        }
                    }

                    @Override
                    public void onFailure(AccountRequestType profileRequestType, int httpStatusCode, SSOErrorResponse error) {
                        showDOBEntryFields();
                    }
                });
            }
        }
    }

    private void launchFeature() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                hideSpinner();
                // REPLACE_TOP replaces this screen with the feature, so Back does not return to
                // the age gate.
                YCUrlResolver.get().resolveUrl(gatedFeatureYCUrl, SSOAgeCheckActivity.this, URLResolver.LaunchType.REPLACE_TOP);
            }
        });
    }

    /**
     * Hides the picker and submit button and shows the denial text, so the user cannot try another
     * date on this screen.
     */
    private void denyAccess() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                datepicker.setVisibility(View.GONE);
                submit.setVisibility(View.GONE);
                description.setText(R.string.sso_age_gate_denied);
                birthdayLayout.setVisibility(View.VISIBLE);
                hideSpinner();
            }
        });
    }

    private void showDOBEntryFields() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                birthdayLayout.setVisibility(View.VISIBLE);
                hideSpinner();
            }
        });
    }

    @Override
    protected void populate() {

    }

    @Override
    public void populateViews() {
        setContentView(R.layout.sso_age_gate_activity);
        ButterKnife.bind(this);

        // The picker starts at today's date, which as a birthday gives age zero, so submitting it
        // unchanged denies access.
        Calendar now = Calendar.getInstance();
        datepicker.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), null);
        submit.setText(R.string.sso_age_gate_submit_btn_txt);
    }

    @Override
    protected int getLoadingPath() {
        return 0;
    }

    @Override
    protected boolean loadRequired() {
        return false;
    }

    @Override
    protected boolean shouldRefreshOnResume() {
        return false;
    }

    @Override
    protected String getLoadingUrl() {
        return "";
    }

    /**
     * Adds 21 years to the birthday and clears HOUR, MINUTE and SECOND, then requires that moment
     * to be strictly before now. HOUR is the 12-hour field, so a PM time keeps its PM half, and
     * milliseconds stay as they were. Example: a birthday exactly 21 years ago today gives a
     * cutoff of either midnight or noon today, and only times after it return true.
     */
    private boolean isUser21(Date birthday) {
        Calendar cal21 = Calendar.getInstance();
        cal21.setTime(birthday);
        cal21.add(Calendar.YEAR, 21);
        cal21.set(Calendar.HOUR, 0);
        cal21.set(Calendar.MINUTE, 0);
        cal21.set(Calendar.SECOND, 0);
        Date twenty_first_birthday = cal21.getTime();
        return twenty_first_birthday.getTime() < System.currentTimeMillis();
    }

    @OnClick(R.id.button_text)
    public void submitClick() {
        // The calendar keeps the current time of day and takes only the picker's year, month and
        // day; both use zero-based months, so no conversion is needed.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, datepicker.getYear());
        cal.set(Calendar.MONTH, datepicker.getMonth());
        cal.set(Calendar.DAY_OF_MONTH, datepicker.getDayOfMonth());
        if (isUser21(cal.getTime())) {
            launchFeature();
        } else {
            denyAccess();
        }
    }
}
