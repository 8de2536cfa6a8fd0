/*
 * Base of the onboarding pages. It inflates the shared page layout and keeps the card that a
 * subclass fills. It also lets a page show or hide the host's spinner from any thread by posting
 * to the UI thread. Posts are dropped without notice when the fragment has no activity.
 */
package com.belravel.nba.mobile.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.oneup.raptors.R;

/**
 * A page of {@link MLSEOnboardingActivity}: a card that the page fills with its contents.
 */
public class MLSEOnboardingBaseFragment extends Fragment {

    private CardView contentsCardView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mlse_onboarding_page, container, false);
        contentsCardView = view.findViewById(R.id.mlse_onboarding_contents_card);
        return view;
    }

    /**
     * Null until onCreateView has run.
     */
    protected CardView getContentsCardView() {
        return contentsCardView;
    }

    protected MLSEOnboardingActivity getOnboardingActivity() {
        // Null when the fragment is detached. The cast throws if the fragment is hosted by any
        // other activity.
        return (MLSEOnboardingActivity) getActivity();
    }

    protected void postShowSpinner() {
        postOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity is checked again when the task runs, since the fragment may have
                // been detached after posting.
                if (getOnboardingActivity() != null) {
                    getOnboardingActivity().showSpinner();
                }
            }
        });
    }

    protected void postHideSpinner() {
        postOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getOnboardingActivity() != null) {
                    getOnboardingActivity().hideSpinner();
                }
            }
        });
    }

    protected void postOnUiThread(Runnable runnable) {
        // With no activity the task is dropped. On the UI thread, runOnUiThread runs it at once
        // instead of queueing it.
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }
}
