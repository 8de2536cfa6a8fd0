/*
 * Puts the email-confirmation page into the card of the onboarding base fragment. One button opens
 * the device's mail app and the other moves the onboarding pager to the log-in page. The message
 * that names the user's email is filled in on every resume from the profile held by the onboarding
 * activity, so it shows the latest profile loaded before returning to the page.
 */
package com.belravel.nba.mobile.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oneup.raptors.R;
import com.belravel.nba.mobileapp.databinding.MlseFragmentOnboardingResponseScreenBinding;

/**
 * The page shown when the signed-in email is not verified yet: it asks the user to open the link
 * sent by email and then to log in.
 */
public class MLSEOnboardingResponseFragment extends MLSEOnboardingBaseFragment {

    private MlseFragmentOnboardingResponseScreenBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Attach is true, so the page's views go into the base fragment's card and the view
        // returned below stays the base one.
        binding = MlseFragmentOnboardingResponseScreenBinding.inflate(inflater, getContentsCardView(), true);
        binding.openMailApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A main selector intent with the email category launches the mail app itself
                // rather than a compose screen.
                startActivity(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL));
            }
        });
        binding.gotToOnboarding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOnboardingActivity().setViewPagerCurrentItem(MLSEOnboardingActivity.PAGE_LOG_IN);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no loaded profile the message is built with an empty email instead of failing.
        String email = getOnboardingActivity().getProfile() == null ? "" : getOnboardingActivity().getProfile().getEmail();
        binding.mlseConfirmEmailMessage.setText(getString(R.string.mlse_confirm_email_message, email));
    }
}
