/*
 * Lets the signed-in user edit their profile. The form is filled once from the account manager's
 * stored profile. Saving sends first name, last name and email as one segment update on a
 * background thread, refreshes the stored profile on success and reports the outcome in a toast on
 * the UI thread. The save sends only these three text fields. The forgot-password link opens the
 * team domain page in the web screen with a script call that renders its forgot-password screen.
 */
package com.belravel.nba.mobile.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.oneup.raptors.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.KeyValuePair;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.api.ProfileSegmentMethod;
import com.belravel.nba.mobile.accounts.api.base.SSOResult;
import com.belravel.nba.mobile.accounts.data.ProfileData;
import com.belravel.nba.mobile.web.WebActivity;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Edit profile: shows the stored profile's name, email and picture, and saves the edited fields to
 * the user's profile on the sign-on server.
 */
public class ProfileActivity extends YinzMenuActivity {

    /**
     * The request code that matches the picture chooser's result in onActivityResult.
     */
    public static final int RC_PICK_PICTURE = 131;

    @BindView(R.id.profile_pic)
    ImageView mProfilePicImageView;

    @BindView(R.id.first_name)
    EditText mFirstNameEditText;

    @BindView(R.id.last_name)
    EditText mLastNameEditText;

    @BindView(R.id.email_address)
    EditText mEmailAddressEditText;

    public static Intent buildIntent(Context context) {
        return new Intent(context, ProfileActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        // With no stored profile the fields stay empty and the picture keeps its layout default.
        ProfileData profile = BelravelAccountManager.getStoredUserProfile();
        if (profile != null) {
            mFirstNameEditText.setText(profile.getFirst());
            mLastNameEditText.setText(profile.getLast());
            mEmailAddressEditText.setText(profile.getEmail());
            if (!TextUtils.isEmpty(profile.getProfileImage())) {
                Picasso.get().load(profile.getProfileImage()).into(mProfilePicImageView);
            }
        }
    }

    @OnClick(R.id.profile_pic)
    void onProfilePicClick() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // The chooser has a null title and lists the apps that can return content of any image
        // type.
        startActivityForResult(Intent.createChooser(pick, null), RC_PICK_PICTURE);
    }

    @OnClick(R.id.forgot_password)
    void onForgotPasswordClick() {
        startActivity(new Intent(this, WebActivity.class)
                .putExtra(EXTRA_URL, getString(R.string.team_domain_url))
                .putExtra(WebActivity.EXTRA_PAGE_LOAD_JS_CALL, "janrain.capture.ui.renderScreen('forgotPassword')"));
    }

    @OnClick(R.id.save_button)
    void onSaveButtonClick() {
        final ArrayList<KeyValuePair<?>> fields = new ArrayList<>();
        fields.add(new KeyValuePair<>("first_name", mFirstNameEditText.getText().toString()));
        fields.add(new KeyValuePair<>("last_name", mLastNameEditText.getText().toString()));
        fields.add(new KeyValuePair<>("email", mEmailAddressEditText.getText().toString()));
        // The edits are written to the JANRAIN segment, not sent as a whole combined profile.
        final String segment = ProfileData.getSegmentFromAuthType(AuthenticationType.JANRAIN);
        showSpinner();
        // The segment request blocks, so it runs off the UI thread; the spinner shown above is
        // hidden only in the runnable posted back here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final SSOResult<ProfileData> result = new ProfileSegmentMethod(segment, fields).execute();
                if (result.isSuccess()) {   // the combined profile now holds the saved fields
                    // Refreshing on the worker thread before posting the toast means the stored
                    // profile is updated by the time success is shown.
                    BelravelAccountManager.refreshStoredProfile();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideSpinner();
                        Toast.makeText(ProfileActivity.this, result.isSuccess()
                                ? R.string.profile_saved : R.string.profile_load_error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a content URI are ignored; a picked image is only
        // set on the image view.
        if (requestCode == RC_PICK_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            mProfilePicImageView.setImageURI(data.getData());
        }
    }
}
