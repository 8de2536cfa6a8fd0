/*
 * Collects a recovery PIN as one step of the password reset flow hosted by
 * YCForgotPasswordActivity. The config passed to newInstance supplies the description text and
 * survives recreation through the saved state bundle. Tapping the request button checks that the
 * PIN is exactly six characters. It then either hands the PIN to the host as the
 * ENTER_RECOVERY_PIN step or shows an error popup. The host reference is set in onAttach and
 * cleared in onDetach.
 */
package com.belravel.nba.mobile.accounts;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.oneup.raptors.R;
import com.belravel.common.android.util.Popup;
import com.belravel.nba.mobile.accounts.data.ForgotPasswordData;
import com.belravel.nba.mobile.rewards.LoyaltyConfigData;

public class EnterPinFragment extends Fragment {
    public static boolean DEBUG = false;

    public final static String ARGUMENT_CONFIG  = "LoginFragment config";

    // todo: put listenert to interface and make the dialogs reusable
    private YCForgotPasswordActivity listener;
    /**
     * May be null, in which case onActivityCreated falls back to the default request_pin string.
     */
    private LoyaltyConfigData config;
    private TextView description;
    private EditText pinEdit;

    private View buttonRequest;

    public EnterPinFragment()
    {

    }

    /**
     * Sets the arguments that onCreate reads when there is no saved state.
     */
    public static EnterPinFragment newInstance(LoyaltyConfigData config) {
        EnterPinFragment fragment = new EnterPinFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGUMENT_CONFIG, config);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // On recreation, the bundle written by onSaveInstanceState takes precedence over the
        // original arguments.
        if (savedInstanceState != null)
        {
            config = (LoyaltyConfigData) savedInstanceState.getSerializable(ARGUMENT_CONFIG);
        }else
        {
            // Requires arguments set by newInstance; a fragment created without them has null
            // arguments here.
            config = (LoyaltyConfigData) getArguments().getSerializable(ARGUMENT_CONFIG);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ARGUMENT_CONFIG, config);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View rootView = inflater.inflate(
                R.layout.yc_enter_pin_fragment, container, false);

        description = rootView.findViewById(R.id.description);

        pinEdit = rootView.findViewById(R.id.input_pin);
        pinEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        pinEdit.setOnEditorActionListener(null);

        buttonRequest = rootView.findViewById(R.id.request_button);
        TextView buttonText = buttonRequest.findViewById(R.id.button_text);
        buttonText.setText(getResources().getString(R.string.request_password));
        buttonRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(validate())
                {
                    requestValidateReset();
                }else
                {
                    // The host activity serves as the popup's context; listener is non-null only
                    // while the fragment is attached.
                    Popup.popup(listener,getResources().getString(R.string.pin_error_title),getResources().getString(R.string.pin_error_message));
                }
            }
        });



        setButtonEnabled(buttonRequest, true);

        return rootView;
    }

    /**
     * Enables or disables both the clickable container and its button_text child, so the label's
     * state-dependent look matches the button.
     */
    private void setButtonEnabled(View v, boolean enabled)
    {
        v.setEnabled(enabled);
        TextView text = v.findViewById(R.id.button_text);
        text.setEnabled(enabled);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the host activity is a YCForgotPasswordActivity
        // If not, it throws an exception
        if (!(activity instanceof YCForgotPasswordActivity)) {
            throw new ClassCastException(activity.toString()
                    + " must implement forgot password");
        }
        listener = (YCForgotPasswordActivity) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so description and pinEdit are already bound.
        description.setText(config != null ? config.description : getResources().getString(R.string.request_pin));




        pinEdit.requestFocus();
    }

    private void requestValidateReset()
    {
        String pin = this.pinEdit.getText().toString();

        ForgotPasswordData data = new ForgotPasswordData();
        data.setUserPinEntry(pin);

        // Passes only the entered PIN, tagged with the ENTER_RECOVERY_PIN state, to the host
        // activity.
        this.listener.onStepCompleted(YCForgotPasswordActivity.RecoveryState.ENTER_RECOVERY_PIN, data);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment holds no reference to an activity it has left.
        listener = null;
    }

    public boolean validate()
    {

        String pin = this.pinEdit.getText().toString();
        // Checks length only, not digits: "123456" and "abc123" pass, while "12345" fails and
        // leads to the error popup.
        if (pin.length()!=6) {
            return false;
        }

        return true;
    }
}
