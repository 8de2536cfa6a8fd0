/*
 * Robolectric tests of the onboarding pager's join and log-in pages: the join form's field checks,
 * the opt-in step, sign-in with a wrong and then a right password, and registration with a taken
 * and a new email. One test also checks that a profile load still pending when the screen is
 * destroyed raises no RxJava error. Each page is reached by moving the pager and finding the
 * fragment tagged "f" plus its position. Before each test, setUp calls AppTestSupport.reset.
 */
package com.belravel.nba.mobile.onboarding;

import static com.belravel.nba.mobile.AppTestSupport.await;
import static com.belravel.nba.mobile.AppTestSupport.openFromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.belravel.nba.mobile.AppTestSupport;
import com.oneup.raptors.R;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class JoinPageTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    /**
     * The looper is idled so that the page's fragment exists before the lookup by the pager's "f"
     * plus position tag; requireView throws if the fragment has no view.
     */
    private static View page(MLSEOnboardingActivity activity, int position) {
        activity.setViewPagerCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("f" + position);
        return fragment.requireView();
    }

    private static void fill(View page, String first, String last, String email, String password) {
        ((EditText) page.findViewById(R.id.first_name)).setText(first);
        ((EditText) page.findViewById(R.id.last_name)).setText(last);
        ((EditText) page.findViewById(R.id.email)).setText(email);
        ((EditText) page.findViewById(R.id.password)).setText(password);
    }

    /**
     * Returns the error text set on the field, or null when there is none.
     */
    private static CharSequence error(View page, int id) {
        return ((EditText) page.findViewById(id)).getError();
    }

    @Test
    public void registerFormValidates_thenOptIn_signInWithVerifiedEmailSavesAndCloses() throws Exception {
        MLSEOnboardingActivity activity = Robolectric.buildActivity(MLSEOnboardingActivity.class,
                openFromHome("yc://feature/JOIN")).setup().get();
        View join = page(activity, MLSEOnboardingActivity.PAGE_JOIN);

        // An empty form stops at the first-name check; each later fill fixes one field, so the
        // next check in order reports: email, then password.
        join.findViewById(R.id.proceed_to_opt_in).performClick();
        assertEquals(activity.getString(R.string.mlse_onboarding_reg_fname_error_msg), error(join, R.id.first_name).toString());
        fill(join, "Jordan", "North", "not-an-email", "Raptors1");
        join.findViewById(R.id.proceed_to_opt_in).performClick();
        assertEquals(activity.getString(R.string.mlse_onboarding_reg_email_error_msg), error(join, R.id.email).toString());
        // The refused password and the final accepted one are the same length, so the password
        // rule checks more than length.
        fill(join, "Jordan", "North", "new@raptors.example", "weakpass");
        join.findViewById(R.id.proceed_to_opt_in).performClick();
        assertEquals(activity.getString(R.string.mlse_onboarding_reg_pass_error_msg), error(join, R.id.password).toString());
        fill(join, "Jordan", "North", "new@raptors.example", "Raptors1");
        join.findViewById(R.id.proceed_to_opt_in).performClick();
        // A valid form swaps the page to the opt-in screen and does not submit yet.
        assertEquals(View.VISIBLE, join.findViewById(R.id.mlse_root_opt_in_screen).getVisibility());
        assertEquals(View.GONE, join.findViewById(R.id.mlse_root_non_opt_in_screen_layout).getVisibility());

        // The log-in page uses the same field ids with the name fields hidden, so fill is given
        // empty names.
        View logIn = page(activity, MLSEOnboardingActivity.PAGE_LOG_IN);
        assertEquals(View.GONE, logIn.findViewById(R.id.first_name).getVisibility());
        fill(logIn, "", "", AppTestSupport.EMAIL, "Wrong1");
        logIn.findViewById(R.id.sign_me_up).performClick();
        // A wrong password surfaces as an alert dialog with this message.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("The email, password or code is not valid.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        fill(logIn, "", "", AppTestSupport.EMAIL, AppTestSupport.PASSWORD);
        logIn.findViewById(R.id.sign_me_up).performClick();
        // A correct sign-in closes the activity once the profile has loaded, so finishing is
        // awaited.
        await(activity::isFinishing);
        assertTrue(BelravelAccountManager.isUserAuthenticated());
        assertEquals(AppTestSupport.EMAIL, activity.getProfile().getEmail());
    }

    @Test
    public void leavingWhileTheProfileLoads_dropsTheLoad() throws Exception {
        ActivityController<MLSEOnboardingActivity> controller = Robolectric.buildActivity(MLSEOnboardingActivity.class,
                openFromHome("yc://feature/JOIN")).setup();
        View logIn = page(controller.get(), MLSEOnboardingActivity.PAGE_LOG_IN);
        fill(logIn, "", "", AppTestSupport.EMAIL, AppTestSupport.PASSWORD);
        // The held scheduler work collects in loads instead of running, so the test decides when
        // the profile load proceeds.
        List<Runnable> loads = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();
        // Every io() scheduler becomes one whose executor only queues work in loads, and onError
        // collects any error that reaches RxJava's global hook.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(loads::add));   // the profile load waits here
        RxJavaHooks.setOnError(errors::add);
        try {
            logIn.findViewById(R.id.sign_me_up).performClick();
            await(() -> !loads.isEmpty());
            // The screen is destroyed while the load is held; the held work then runs, so its
            // answer arrives after the screen is gone.
            controller.pause().stop().destroy();
            loads.forEach(Runnable::run);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(new ArrayList<Throwable>(), errors);   // its answer never reached the screen that is gone
        } finally {
            // The hooks are global, so they are reset even when an assertion fails; otherwise
            // later tests would keep the queuing scheduler.
            RxJavaHooks.reset();
        }
    }

    @Test
    public void registeringANewEmailSignsInAndMovesToTheConfirmEmailPage_aTakenEmailIsRefused() throws Exception {
        MLSEOnboardingActivity activity = Robolectric.buildActivity(MLSEOnboardingActivity.class,
                openFromHome("yc://feature/JOIN")).setup().get();
        View join = page(activity, MLSEOnboardingActivity.PAGE_JOIN);
        // The shared test email already has an account, so registering it must fail and leave the
        // user signed out.
        fill(join, "Jordan", "North", AppTestSupport.EMAIL, "Raptors1");
        join.findViewById(R.id.proceed_to_opt_in).performClick();
        // Declining the opt-in still submits the registration.
        join.findViewById(R.id.optIn_no_thanks).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("An account with this email already exists.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(BelravelAccountManager.isUserAuthenticated());

        fill(join, "Sam", "Rivers", "sam.rivers@raptors.example", "Raptors1");
        join.findViewById(R.id.proceed_to_opt_in).performClick();
        // Accepting the opt-in submits the new account, which signs in and moves the pager to the
        // confirm-email page without finishing the activity.
        join.findViewById(R.id.optIn_sign_me_up).performClick();
        ViewPager2 pager = activity.findViewById(R.id.mlse_onboarding_pager);
        await(() -> pager.getCurrentItem() == MLSEOnboardingActivity.PAGE_CONFIRM_EMAIL);
        assertTrue(BelravelAccountManager.isUserAuthenticated());
        assertEquals("sam.rivers@raptors.example", activity.getProfile().getEmail());
        assertFalse(activity.getProfile().isEmailVerified());
        assertFalse(activity.isFinishing());
    }
}
