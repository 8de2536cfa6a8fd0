/*
 * Runs one onboarding page that either registers a new account or signs in an existing one with
 * email and password, and switches its form between the two modes through setLoginType and
 * onResume. Focus changes give each field red or green feedback. The proceed and sign-in buttons
 * run validateData, which checks the input and copies it into the first, last, email and pass
 * fields and into the RegistrationData. Register mode passes through an opt-in screen whose two
 * buttons set optedIn and start registration, while sign-in mode calls login directly. If the user
 * was already authenticated when the view was built, the credentials are linked to that account
 * instead, and each successful path ends in onSSOEventFinished, which loads the profile and picks
 * the next page.
 */
package com.belravel.nba.mobile.onboarding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;

import com.fullstory.FS;
import com.oneup.raptors.R;
import com.belravel.common.android.activity.OnBackButtonHook;
import com.belravel.common.android.activity.OnBackPressedListener;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.FontService;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.RxBus;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.AccountCredentials;
import com.belravel.nba.mobile.accounts.data.RegistrationData;
import com.belravel.nba.mobile.profile.Profile;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Listens for focus changes on the four text fields and accepts a back-press listener from its
 * host.
 */
public class MLSEOnboardingJoinTwo extends MLSEOnboardingBaseFragment implements View.OnFocusChangeListener,OnBackButtonHook {
    /**
     * Values passed to setLoginType: 1 selects the register form with name fields and opt-in, and
     * 2 selects the sign-in form.
     */
    public static final int LOGIN_TYPE_REGISTER =1;
    public static final int LOGIN_TYPE_EXISTING =2;
    /**
     * Opt-in screen button that starts registration with optedIn cleared.
     */
    TextView buttonNoThanks;
    /**
     * login is the sign_me_up button, which is shown only in sign-in mode and labelled with the
     * log-in text there; buttonSignMeUp is the opt-in screen's accept button.
     */
    private Button login, buttonSignMeUp;
    /**
     * Holds the profile load started by onSSOEventFinished, so that onCompleted or onDestroy can
     * release it.
     */
    private Subscription mSubscription;
    private EditText mPasswordEditText;
    private EditText mEmailEditText;
    private EditText mFirstNameEditText;
    private EditText mLastNameEditText;
    private LinearLayout rootLayout;
    private LinearLayout optInLayout,optInScreenLayout,nonOptinScreenLayout;
    private Button proceed;
    /**
     * Written by each validateData call; onSSOLoginEvent reads email and pass from the most recent
     * call.
     */
    private String first, last, email, pass;
    private TextView headerText1, headerText2, forgotText;
    private ImageView optInCheck;
    private OnBackPressedListener mOnBackPressedListener;
    private TextView captionEmail, captionFirstName, captionLastName, showOrHideText,
            captionPassword, passwordHint, validateFirstName, validateLastName,
            validateEmail, validatePassword;
    /**
     * Toggled by the check icon and then overwritten by whichever opt-in button is pressed;
     * register only writes it to the log.
     */
    private boolean optedIn = false;
    /**
     * False means the password is masked; each tap on the show/hide text flips it.
     */
    private boolean showPassword = false;
    /**
     * Read once in onCreateView. It chooses between linking to the current account and a fresh
     * login or registration, and a later sign-in is not seen until the view is built again.
     */
    private boolean userAuthenticated = false;
    /**
     * Starts as LOGIN_TYPE_REGISTER, the form onResume shows until setLoginType is called.
     * onResume and the sign-me-up click treat any value other than LOGIN_TYPE_EXISTING as
     * register. validateData and validateEditText take the register path only for
     * LOGIN_TYPE_REGISTER.
     */
    private int loginType = LOGIN_TYPE_REGISTER;
    /**
     * Replaced with a fresh object on each successful register-mode validateData, so it holds the
     * last input that passed every check; register sends it as it stands.
     */
    RegistrationData data = new RegistrationData();

    public static MLSEOnboardingJoinTwo newInstance() {
        return new MLSEOnboardingJoinTwo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The base fragment's view is what gets returned; this page's own layout is inflated
        // separately and added into the base's contents card further down.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        View baseView = inflater.inflate(R.layout.mlse_fragment_onboarding_join_two, container, false);
        FontService.applyTypeface(getContext(), getString(R.string.onboarding_font_normal), baseView, 0);


        rootLayout = baseView.findViewById(R.id.mlse_onboarding_login_signup_root);

        // Sampled here only, before any button can be pressed, so every later SSO event uses this
        // value.
        userAuthenticated = BelravelAccountManager.isUserAuthenticated();
        mFirstNameEditText = baseView.findViewById(R.id.first_name);
        mLastNameEditText = baseView.findViewById(R.id.last_name);
        mEmailEditText = baseView.findViewById(R.id.email);
        mPasswordEditText = baseView.findViewById(R.id.password);

        // All four fields share one listener, onFocusChange, which branches on the view id.
        mFirstNameEditText.setOnFocusChangeListener(this);
        mLastNameEditText.setOnFocusChangeListener(this);
        mEmailEditText.setOnFocusChangeListener(this);
        mPasswordEditText.setOnFocusChangeListener(this);

        validateFirstName = baseView.findViewById(R.id.validate_first_name);
        validateLastName = baseView.findViewById(R.id.validate_last_name);
        validateEmail = baseView.findViewById(R.id.validate_email);
        validatePassword = baseView.findViewById(R.id.validate_password);

        // The hint texts are set once here and then only shown or hidden by focus handling and
        // clearResponse.
        validateFirstName.setText(R.string.mlse_validateFirstname);
        validateLastName.setText(R.string.mlse_validateLastname);
        validateEmail.setText(R.string.mlse_validateEmail);
        validatePassword.setText(R.string.mlse_validatePassword);


        showOrHideText = baseView.findViewById(R.id.mlse_hide_show_button);
        FontService.applyTypeface(getContext(), getString(R.string.onboarding_font_semi_bold), showOrHideText, 0);

        showOrHideText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null transformation shows the password as plain text, and a new
                // PasswordTransformationMethod masks it again; the label names the action the next
                // tap will take.
                showPassword = !showPassword;
                if (showPassword) {
                    showOrHideText.setText("HIDE");
                    mPasswordEditText.setTransformationMethod(null);
                } else {
                    showOrHideText.setText("SHOW");
                    mPasswordEditText.setTransformationMethod(new PasswordTransformationMethod());
                }
            }
        });

        captionEmail = baseView.findViewById(R.id.caption_text_email);
        captionFirstName = baseView.findViewById(R.id.caption_text_firstname);
        captionLastName = baseView.findViewById(R.id.caption_text_lastname);
        captionPassword = baseView.findViewById(R.id.caption_text_password);

        FontService.applyTypeface(getContext(), getString(R.string.onboarding_font_semi_bold), captionEmail, 0);
        FontService.applyTypeface(getContext(), getString(R.string.onboarding_font_semi_bold), captionFirstName, 0);
        FontService.applyTypeface(getContext(), getString(R.string.onboarding_font_semi_bold), captionLastName, 0);
        FontService.applyTypeface(getContext(), getString(R.string.onboarding_font_semi_bold), captionPassword, 0);

        headerText1 = baseView.findViewById(R.id.login_header_text_1);
        headerText2 = baseView.findViewById(R.id.login_header_text_2);
        forgotText = baseView.findViewById(R.id.mlse_onboarding_forgot_pass_link);
        passwordHint = baseView.findViewById(R.id.login_password_hint);
        headerText2.setVisibility(View.GONE);
        FontService.applyTypeface(getContext(), getString(R.string.onboarding_font_semi_bold), headerText2, 0);


        // The underline span covers the whole string, from index 0 to its length.
        SpannableString contentUnderline = new SpannableString("Forgot Password?");
        contentUnderline.setSpan(new UnderlineSpan(), 0, contentUnderline.length(), 0);
        forgotText.setText(contentUnderline);
        FontService.applyTypeface(getContext(), getString(R.string.onboarding_font_semi_bold), forgotText, 0);

        login = baseView.findViewById(R.id.sign_me_up);
        proceed = baseView.findViewById(R.id.proceed_to_opt_in);

        buttonSignMeUp = baseView.findViewById(R.id.optIn_sign_me_up);
        buttonNoThanks = baseView.findViewById(R.id.optIn_no_thanks);

        optInLayout = baseView.findViewById(R.id.mlse_onboarding_optin_text);
        optInScreenLayout = baseView.findViewById(R.id.mlse_root_opt_in_screen);
        nonOptinScreenLayout = baseView.findViewById(R.id.mlse_root_non_opt_in_screen_layout);
        optInCheck = baseView.findViewById(R.id.mlse_onboarding_optin_check);

        FontService.applyTypeface(getContext(), getString(R.string.onboarding_font_semi_bold), optInScreenLayout, 0);
        optInCheck.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check mark is drawn by swapping in the check icon or a transparent color;
                // setupForRegister repeats the same expression so the icon matches optedIn after a
                // resume.
                optedIn = !optedIn;
                FS.Resources_setImageResource(optInCheck,(optedIn ? R.drawable.icon_check : android.R.color.transparent));

            }
        });

        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Proceed does not register: a valid form only swaps the form screen for the
                // opt-in screen, and registration waits for one of the two opt-in buttons.
                if (validateData()) {

                    if (data != null) {
                        nonOptinScreenLayout.setVisibility(View.GONE);
                        optInScreenLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        buttonSignMeUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both opt-in buttons reach onSSORegisterEvent only after proceed has validated
                // the form, so data already holds the checked input.
                optedIn = true;
                onSSORegisterEvent();
            }
        });

        buttonNoThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optedIn = false;
                onSSORegisterEvent();
            }
        });


        FontService.applyTypeface(getContext(), getString(R.string.onboarding_font_bold), baseView.findViewById(R.id.sign_me_up), 0);
        FontService.applyTypeface(getContext(), getString(R.string.onboarding_font_standwitness), baseView.findViewById(R.id.login_header_text_1), 0);

        // This is the same sign_me_up view stored in login, so this listener is what the log-in
        // button runs.
        baseView.findViewById(R.id.sign_me_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (validateData()) {

                    // Any loginType other than LOGIN_TYPE_EXISTING registers here; in sign-in mode
                    // validateData has just filled email and pass for onSSOLoginEvent.
                    if (loginType == LOGIN_TYPE_EXISTING)
                        onSSOLoginEvent();
                    else
                        onSSORegisterEvent();
                }

            }
        });

        forgotText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hands the team URL and a script string to the activity's web launcher, which
                // opens the forgot-password screen.
                String urlString = getString(R.string.team_domain_url);
                String javascript = "janrain.capture.ui.renderScreen('forgotPassword')";
                getOnboardingActivity().launchWebActivity(urlString, javascript);

            }
        });

        // Without a contents card the page layout is never attached, but the base view is still
        // returned.
        CardView contentsCardView = getContentsCardView();
        if (contentsCardView != null)
            contentsCardView.addView(baseView);

        return v;
    }


    @Override
    public void onResume() {
        // The form mode is reapplied on every resume, which also logs a page view for that mode.
        super.onResume();
        if (loginType == LOGIN_TYPE_EXISTING) {
            setupForLogin();
        } else {
            setupForRegister();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A profile still loading is dropped: its answer would reach a screen that is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    // Validation of data, also updates data object ( if necessary )
    private boolean validateData() {
        // Every field is read in both modes. In sign-in mode the name fields are hidden, so first
        // and last may hold stale text, but they go unchecked.
        first = mFirstNameEditText.getText().toString();
        last = mLastNameEditText.getText().toString();
        email = mEmailEditText.getText().toString();
        pass = mPasswordEditText.getText().toString();

        // Register mode stops at the first failing field in the order first name, last name,
        // email, password, so only one error is set per press.
        if (loginType == LOGIN_TYPE_REGISTER) {

            if (TextUtils.isEmpty(first)) {
                mFirstNameEditText.setError(getString(R.string.mlse_onboarding_reg_fname_error_msg));
                return false;
            }

            if (TextUtils.isEmpty(last)) {
                mLastNameEditText.setError(getString(R.string.mlse_onboarding_reg_lname_error_msg));
                return false;
            }
            if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email)
                    .matches()) {
                mEmailEditText.setError(getString(R.string.mlse_onboarding_reg_email_error_msg));
                return false;
            }
            // The password needs a digit, a lowercase letter and an uppercase letter, and must be
            // 6 to 20 characters long overall: Abc123 passes, abc123 fails for lack of an
            // uppercase letter, and Ab1 fails for being too short.
            if (TextUtils.isEmpty(pass) || (
                    !pass.matches("(?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{6,20}"))) {
                mPasswordEditText.setError(getString(R.string.mlse_onboarding_reg_pass_error_msg));
                return false;
            }
            // The registration object is rebuilt only after all four checks pass, so a failed
            // press leaves the earlier data untouched.
            data = new RegistrationData();
            data.setEmail(email);
            data.setFirst(first);
            data.setLast(last);
            data.setPassword(pass);
        } else {

            // Sign-in mode uses the same email rule but only needs the password to be non-empty,
            // since the strength rule is for new accounts.
            if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email)
                    .matches()) {
                mEmailEditText.setError(getString(R.string.mlse_onboarding_reg_email_error_msg));
                return false;
            }
            if (TextUtils.isEmpty(pass)) {
                mPasswordEditText.setError(getString(R.string.mlse_onboarding_reg_pass_error_msg));
                return false;
            }
        }
        return true;
    }

    /**
     * Begins the SSO Login Flow
     */
    private void onSSOLoginEvent() {
        // Built from the email and pass fields, which the sign-in button's validateData has just
        // refreshed.
        AccountCredentials credentials = new AccountCredentials(AuthenticationType.JANRAIN, email, pass);
        // An already signed-in user gets these credentials linked to the current account rather
        // than a new login.
        if (userAuthenticated) {
            linkLoggedInAccount(credentials);
        }
        else {
            login(credentials);
        }
    }

    /**
     * Begins the SSO Register Flow
     */
    private void onSSORegisterEvent() {
        // Wraps the registration data from the last successful validation; only the link path uses
        // these credentials, while register reads data directly.
        AccountCredentials credentials = new AccountCredentials(AuthenticationType.JANRAIN_REGISTER, data);
        if (userAuthenticated) {
            linkRegisteredAccount(credentials);
        }
        else {
            register();
        }
    }


    private void register() {
        // Each postShowSpinner here is matched by postHideSpinner on the failure path, or in
        // onSSOEventFinished's onNext or onError on success.
        postShowSpinner();

        DLog.v("checkOnboarding", "Data object : " + data.getEmail() + " " + data.getFirst() + " OptedIn " + optedIn);

        // On success the profile is loaded next; on failure the user stays on the opt-in screen
        // with the filled form behind it.
        BelravelAccountManager.registerJanrainUser(new BelravelAccountManager.AccountRequestListener() {
            @Override
            public void onSuccess(AccountRequestType type, Object object) {
                onSSOEventFinished();
            }

            @Override
            public void onFailure(AccountRequestType type, final int responseCode, final SSOErrorResponse error) {
                // The server's title and message are shown as they are, without the ']' trimming
                // used after login and link failures.
                postHideSpinner();

                DLog.v("checkVerification", "on Failure . ErrorCode : " + error.errorCode + " Message: " + error.errorMessage);
                Popup.popup(getActivity(), error.errorTitle, error.errorMessage );
            }
        }, data);

    }


    private void login(AccountCredentials credentials) {
        postShowSpinner();

        // Authenticates with the credentials built in onSSOLoginEvent, and success goes on to the
        // same profile load as registration.
        BelravelAccountManager.authenticateUser(AuthenticationType.JANRAIN, new BelravelAccountManager.AccountRequestListener() {
            @Override
            public void onSuccess(AccountRequestType type, Object object) {
                onSSOEventFinished();
            }

            @Override
            public void onFailure(AccountRequestType type, final int responseCode, final SSOErrorResponse error) {
                DLog.v("checkOnboarding", "Login : Server Message : " + error.errorMessage);
                DLog.v("checkVerification", "onFailure");
                postHideSpinner();

                postOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // The popup text is what follows the first ']': "[x] bad" shows as "bad",
                        // while a message without ']' is shown whole.
                        // The popup is posted so it is shown on the UI thread.
                        Popup.popup(getOnboardingActivity(), error.errorTitle, error.errorMessage.indexOf("]") != -1 ? error.errorMessage.substring(error.errorMessage.indexOf("]") + 1).trim() : error.errorMessage);

                    }
                });
            }
        }, credentials);
    }

    /**
     * Runs after register, login or a successful link to load the profile. The load subscribes on
     * the io scheduler and observes on the main thread, so onNext and onError may touch views. The
     * subscription is kept so onCompleted, or onDestroy while it loads, can release it.
     */
    private void onSSOEventFinished() {
        this.mSubscription = Profile.getProfileObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Profile>() {
                    @Override
                    public void onCompleted() {
                        // Releasing and nulling the subscription here means onDestroy finds
                        // nothing left to release once the load has completed.
                        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                            mSubscription.unsubscribe();
                            mSubscription = null;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // A failed profile load shows the generic unknown-error popup rather than
                        // any server text, after the spinner is hidden.
                        e.printStackTrace();
                        postHideSpinner();
                        Popup.popup(getOnboardingActivity(), getString(R.string.sso_error_unknown_title), getString(R.string.sso_error_unknown_message));
                    }

                    @Override
                    public void onNext(Profile profile) {
                        postHideSpinner();
                        profile.printToLog();

                        // getCurrentFocus is null when no view holds focus, and then there is no
                        // keyboard to hide.
                        View currentFocus = getOnboardingActivity().getCurrentFocus();
                        if (currentFocus != null) {
                            InputMethodManager inputMethodManager = (InputMethodManager) getOnboardingActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                        }

                        // The profile is stored on the activity and announced on the bus before
                        // the page changes, so both branches below see it already set.
                        getOnboardingActivity().setProfile(profile);
                        RxBus.getInstance().post(new ProfileLoadedEvent(profile));

                        // An unverified email turns off screen validation and moves the pager to
                        // the confirm-email page; a verified one saves the profile and closes
                        // onboarding.
                        if (!profile.isEmailVerified()) {

                            DLog.v("checkVerification", "This Janrain Email " + profile.getEmail() + "is not verified");

                            ((MLSEOnboardingActivity) getActivity()).setValidateScreens(false);
                            getOnboardingActivity().setViewPagerCurrentItem(MLSEOnboardingActivity.PAGE_CONFIRM_EMAIL);

                        } else {

                            DLog.v("checkVerification", "This Janrain Email " + profile.getEmail() + "is verified");
                            ((MLSEOnboardingActivity) getActivity()).saveProfileAndClose();

                        }


                    }
                });


    }

    /**
     * Links login credentials to the account that was signed in when the view was built, starting
     * with the same spinner call as login and register.
     */
    private void linkLoggedInAccount(AccountCredentials credentials) {
        postShowSpinner();


        BelravelAccountManager.linkAccount(new BelravelAccountManager.AccountRequestListener() {
            @Override
            public void onSuccess(AccountRequestType type, Object object) {
                DLog.v("SSO|Janrain|MLSE", "Successfully linked account, retrieving user data.");
                onLinkEventSuccess();
            }

            @Override
            public void onFailure(AccountRequestType type, final int responseCode, final SSOErrorResponse error) {

                DLog.v("SSO|Janrain|MLSE", "Failure linking account.  Response code: " + responseCode + " title: " + error.errorTitle + " message: " + error.errorMessage);
                DLog.v("SSO|Janrain|MLSE", "Moving on to load user data.");

                postHideSpinner();

                // The account entry is removed before the error popup is posted, with the same ']'
                // trimming as login.
                onLinkEventFailure();

                // The error popup is posted here, while the hide call above runs straight away.
                postOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        Popup.popup(getOnboardingActivity(), error.errorTitle, error.errorMessage.indexOf("]") != -1 ? error.errorMessage.substring(error.errorMessage.indexOf("]") + 1).trim() : error.errorMessage);

                    }
                });

            }
        }, credentials);
    }

    /**
     * Same link request and handling as linkLoggedInAccount, but with the register-type
     * credentials built from data.
     */
    private void linkRegisteredAccount(AccountCredentials credentials) {
        postShowSpinner();


        BelravelAccountManager.linkAccount(new BelravelAccountManager.AccountRequestListener() {
            @Override
            public void onSuccess(AccountRequestType type, Object object) {
                DLog.v("SSO|Janrain|MLSE", "Successfully linked account, retrieving user data.");
                onLinkEventSuccess();
            }

            @Override
            public void onFailure(AccountRequestType type, final int responseCode, final SSOErrorResponse error) {

                DLog.v("SSO|Janrain|MLSE", "Failure linking account.  Response code: " + responseCode + " title: " + error.errorTitle + " message: " + error.errorMessage);
                DLog.v("SSO|Janrain|MLSE", "Moving on to load user data.");

                postHideSpinner();

                onLinkEventFailure();

                postOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        Popup.popup(getOnboardingActivity(), error.errorTitle, error.errorMessage.indexOf("]") != -1 ? error.errorMessage.substring(error.errorMessage.indexOf("]") + 1).trim() : error.errorMessage);

                    }
                });

            }
        }, credentials);
    }

    private void onLinkEventSuccess(){
        DLog.v("SSO|Janrain|MLSE", "Link Event Success adding Janrain");
        // The authenticated account entry is added before the profile load, so it exists by the
        // time onNext stores the profile.
        BelravelAccountManager.addAuthedUserAccount(getOnboardingActivity(), AuthenticationType.JANRAIN);
        onSSOEventFinished();
    }

    private void onLinkEventFailure(){
        DLog.v("SSO|Janrain|MLSE", "Link Event Failure adding Janrain");
        // Undoes onLinkEventSuccess's entry, using the same authentication type, so a failed link
        // leaves no entry for it.
        BelravelAccountManager.removeAuthedUserAccount(getOnboardingActivity(), AuthenticationType.JANRAIN);
    }


    /**
     * Touches views through the setup methods, so it needs onCreateView to have run first.
     */
    public void setLoginType(int loginType) {

        // The setup for the requested type always runs; the only difference is whether the field
        // is written. For example, from REGISTER a call with EXISTING runs setupForLogin and then
        // stores 2, while a call with REGISTER again just reruns setupForRegister.
        if (this.loginType != loginType) {
            if (loginType == LOGIN_TYPE_EXISTING) {
                setupForLogin();
            } else {
                setupForRegister();
            }
            this.loginType = loginType;
        } else {
            if (loginType == LOGIN_TYPE_REGISTER) {
                setupForRegister();
            } else {
                setupForLogin();
            }
        }
    }

    private void setupForRegister(){

        // Both setup methods start on the form screen with the opt-in screen hidden. This way a
        // return via onResume or setLoginType never lands mid-way on the opt-in step.
        nonOptinScreenLayout.setVisibility(View.VISIBLE);
        optInScreenLayout.setVisibility(View.GONE);
        login.setVisibility(View.GONE);
        proceed.setVisibility(View.VISIBLE);
        captionFirstName.setVisibility(View.VISIBLE);
        captionLastName.setVisibility(View.VISIBLE);
        mFirstNameEditText.setVisibility(View.VISIBLE);
        mLastNameEditText.setVisibility(View.VISIBLE);
        passwordHint.setVisibility(View.VISIBLE);
        optInLayout.setVisibility(View.GONE);

        // Restores the check icon to match optedIn, which survives across resumes while the opt-in
        // screen itself is reset.
        FS.Resources_setImageResource(optInCheck,(optedIn ? R.drawable.icon_check : android.R.color.transparent));

        login.setText(getResources().getString(R.string.sign_me_up));
        headerText1.setText(R.string.mlse_onboarding_register_title);
        headerText2.setText(R.string.mlse_onboarding_register_subtitle);
        forgotText.setVisibility(View.GONE);

        // Called from both onResume and setLoginType, so a page view is logged on each of those
        // calls.
        AnalyticsManager.registerOnboardingPageView("OBD_LOGIN_REGISTER");

    }

    /**
     * Mirrors setupForRegister: it shows the log-in button and forgot link, hides the name fields
     * and proceed, and logs its own page view.
     */
    private void setupForLogin() {

        nonOptinScreenLayout.setVisibility(View.VISIBLE);
        optInScreenLayout.setVisibility(View.GONE);
        login.setVisibility(View.VISIBLE);
        proceed.setVisibility(View.GONE);
        captionFirstName.setVisibility(View.GONE);
        captionLastName.setVisibility(View.GONE);
        mFirstNameEditText.setVisibility(View.GONE);
        mLastNameEditText.setVisibility(View.GONE);
        passwordHint.setVisibility(View.VISIBLE);
        optInLayout.setVisibility(View.GONE);
        login.setText(getResources().getString(R.string.log_in));
        headerText1.setText(R.string.mlse_onboarding_login_title);
        headerText2.setText(R.string.mlse_onboarding_login_subtitle);
        forgotText.setVisibility(View.VISIBLE);
        AnalyticsManager.registerOnboardingPageView("OBD_LOGIN_SIGNIN");


    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        // Losing focus checks the field and tints it; gaining focus only hides the message text,
        // and the tint stays until the next blur.
        if (!hasFocus) {

            validateEditText(view);

        } else {

            removeErrorMessage(view);

        }

    }

    private void removeErrorMessage(View view) {

        // Ids other than the four fields fall through untouched.
        switch (view.getId()) {

            case R.id.first_name:
                validateFirstName.setVisibility(View.GONE);
                break;

            case R.id.last_name:
                validateLastName.setVisibility(View.GONE);
                break;


            case R.id.email:
                validateEmail.setVisibility(View.GONE);
                break;


            case R.id.password:
                validatePassword.setVisibility(View.GONE);
                break;

        }


    }

    private void validateEditText(View view) {

        // Each case ends in a break inside its branches, so none falls through; the name cases
        // ignore loginType, since those fields are hidden in sign-in mode.
        switch (view.getId()) {

            case R.id.first_name:

                if (TextUtils.isEmpty(((EditText)view).getText())) {
                    ViewCompat.setBackgroundTintList(mFirstNameEditText, ColorStateList.valueOf(Color.RED));

                    validateFirstName.setVisibility(View.VISIBLE);
                } else {
                    ViewCompat.setBackgroundTintList(mFirstNameEditText, ColorStateList.valueOf(Color.GREEN));
                    validateFirstName.setVisibility(View.GONE);

                }
                break;

            case R.id.last_name:

                if (TextUtils.isEmpty(((EditText)view).getText())) {
                    ViewCompat.setBackgroundTintList(mLastNameEditText, ColorStateList.valueOf(Color.RED));

                    validateLastName.setVisibility(View.VISIBLE);
                } else {
                    ViewCompat.setBackgroundTintList(mLastNameEditText, ColorStateList.valueOf(Color.GREEN));
                    validateLastName.setVisibility(View.GONE);

                }

                break;


            case R.id.email:
                // The email rule is the same in both modes, so these two branches differ only in
                // their log lines.
                String tempString = mEmailEditText.getText().toString();

                if (loginType == LOGIN_TYPE_REGISTER) {

                    if (TextUtils.isEmpty(tempString)
                            || !Patterns.EMAIL_ADDRESS.matcher(tempString)
                            .matches()) {

                        ViewCompat.setBackgroundTintList(mEmailEditText, ColorStateList.valueOf(Color.RED));

                        validateEmail.setVisibility(View.VISIBLE);

                    } else {

                        ViewCompat.setBackgroundTintList(mEmailEditText, ColorStateList.valueOf(Color.GREEN));
                        validateEmail.setVisibility(View.GONE);
                    }
                    break;

                } else {

                    DLog.v("MLSE_Onboarding","sign in");
                    if (TextUtils.isEmpty(tempString)
                            || !Patterns.EMAIL_ADDRESS.matcher(tempString)
                            .matches()) {
                        DLog.v("MLSE_Onboarding","empty email");

                        ViewCompat.setBackgroundTintList(mEmailEditText, ColorStateList.valueOf(Color.RED));

                        validateEmail.setVisibility(View.VISIBLE);

                    } else {
                        DLog.v("MLSE_Onboarding","non-empty email");

                        ViewCompat.setBackgroundTintList(mEmailEditText, ColorStateList.valueOf(Color.GREEN));
                        validateEmail.setVisibility(View.GONE);
                    }
                    break;

                }

            case R.id.password:


                // tempString was declared in the email case and is reused here, since switch cases
                // share one scope.
                tempString = mPasswordEditText.getText().toString();

                // Register checks the password on blur against its strength rule; sign-in, like
                // validateData, only needs it non-empty.
                if (loginType == LOGIN_TYPE_REGISTER) {

                    if (TextUtils.isEmpty(tempString)
                            || !(tempString
                            .matches("(?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{6,20}"))) {
                        DLog.v("MLSE_Onboarding","empty password");
                        ViewCompat.setBackgroundTintList(mPasswordEditText, ColorStateList.valueOf(Color.RED));

                        validatePassword.setVisibility(View.VISIBLE);

                    } else {
                        DLog.v("MLSE_Onboarding","non-empty password");

                        ViewCompat.setBackgroundTintList(mPasswordEditText, ColorStateList.valueOf(Color.GREEN));
                        validatePassword.setVisibility(View.GONE);
                    }
                    break;

                } else {
                    DLog.v("MLSE_Onboarding","sign in");

                    if (TextUtils.isEmpty(tempString)) {
                        DLog.v("MLSE_Onboarding","empty password");

                        ViewCompat.setBackgroundTintList(mPasswordEditText, ColorStateList.valueOf(Color.RED));

                        validatePassword.setVisibility(View.VISIBLE);

                    } else {

                        DLog.v("MLSE_Onboarding","non-empty password");

                        ViewCompat.setBackgroundTintList(mPasswordEditText, ColorStateList.valueOf(Color.GREEN));
                        validatePassword.setVisibility(View.GONE);
                    }
                    break;
                }
        }


    }

    @Override
    public void setOnBackButtonListener(OnBackPressedListener onBackPressedListener) {
        // Stored here; nothing else in this page reads it.
        mOnBackPressedListener = onBackPressedListener;

    }

    public void clearResponse() {
        // Emptying the text first means any blur triggered by clearFocus below sees empty fields.
        mEmailEditText.setText("");
        mPasswordEditText.setText("");
        mFirstNameEditText.setText("");
        mLastNameEditText.setText("");

        // Clearing focus from a focused field fires onFocusChange, which can tint it red and show
        // its message, so the white tint and the hidden messages below must come after this step
        // to override that.
        mFirstNameEditText.clearFocus();
        mLastNameEditText.clearFocus();
        mEmailEditText.clearFocus();
        mPasswordEditText.clearFocus();

        ViewCompat.setBackgroundTintList(mFirstNameEditText, ColorStateList.valueOf(Color.WHITE));
        ViewCompat.setBackgroundTintList(mLastNameEditText, ColorStateList.valueOf(Color.WHITE));
        ViewCompat.setBackgroundTintList(mEmailEditText, ColorStateList.valueOf(Color.WHITE));
        ViewCompat.setBackgroundTintList(mPasswordEditText, ColorStateList.valueOf(Color.WHITE));

        validateFirstName.setVisibility(View.GONE);
        validateLastName.setVisibility(View.GONE);
        validateEmail.setVisibility(View.GONE);
        validatePassword.setVisibility(View.GONE);
    }
}
