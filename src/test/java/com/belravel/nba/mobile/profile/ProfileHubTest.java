/*
 * Robolectric tests of the profile hub and the edit-profile screen for a signed-in user: the hub's
 * name and unread count, its links to messages, settings and a social page, clearing on sign-out,
 * and saving an edited first name that later screens show. Before each test, setUp resets test
 * state, signs in and idles the main looper. The save outlives the test, so the second test
 * restores the first name in a finally block.
 */
package com.belravel.nba.mobile.profile;

import static com.belravel.nba.mobile.AppTestSupport.await;
import static com.belravel.nba.mobile.AppTestSupport.openFromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belravel.nba.mobile.AppTestSupport;
import com.oneup.raptors.R;
import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.common.android.util.KeyValuePair;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.api.ProfileSegmentMethod;
import com.belravel.nba.mobile.accounts.data.ProfileData;
import com.belravel.nba.mobile.message.MessageCenterActivity;
import com.belravel.nba.mobile.settings.application.ApplicationSettingsActivity;
import com.belravel.nba.mobile.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ProfileHubTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
        AppTestSupport.signIn();
        // Idling lets work posted by the sign-in finish before a test builds its screens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hubShowsNameAndUnreadCount_opensMessagesSettingsAndSocial_signOutClears() throws Exception {
        Intent intent = openFromHome("yc://feature/PROFILE");
        final ProfileLandingActivity hub = Robolectric.buildActivity(ProfileLandingActivity.class, intent).setup().get();
        final TextView name = hub.findViewById(R.id.name);
        final TextView counter = hub.findViewById(R.id.counter_text);
        // The name and counter fill asynchronously after the profile and message count load, so
        // both are awaited together.
        await(() -> "Jordan North".equals(name.getText().toString()) && counter.getVisibility() == View.VISIBLE);
        assertEquals("3", counter.getText().toString());

        hub.findViewById(R.id.messages).performClick();
        Intent messages = shadowOf(hub).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), messages.getComponent().getClassName());
        // Coming back from messages, even with RESULT_CANCELED, hides the unread counter.
        shadowOf(hub).receiveResult(messages, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, counter.getVisibility());

        // Idled between clicks so that work posted by the previous navigation finishes before the
        // next click.
        shadowOf(Looper.getMainLooper()).idle();
        hub.findViewById(R.id.settings).performClick();
        assertEquals(ApplicationSettingsActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        hub.findViewById(R.id.instagram).performClick();
        Intent instagram = shadowOf(hub).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), instagram.getComponent().getClassName());
        // The web activity gets the social URL from resources under this extra key.
        assertEquals(hub.getString(R.string.social_url_instagram), instagram.getStringExtra("YinzMenuActivity url param"));

        // Signing out with the hub open clears the name, counter and picture at once, without
        // idling the looper.
        BelravelAccountManager.logoutSync(hub);
        assertEquals("", name.getText().toString());
        assertEquals("", counter.getText().toString());
        assertNull(((ImageView) hub.findViewById(R.id.profile_pic)).getDrawable());
    }

    @Test
    public void editProfileShowsTheStoredProfile_andSavesTheEditedValues() throws Exception {
        ProfileLandingActivity hub = Robolectric.buildActivity(ProfileLandingActivity.class, openFromHome("yc://feature/PROFILE")).setup().get();
        hub.findViewById(R.id.profile).performClick();
        ProfileActivity edit = Robolectric.buildActivity(ProfileActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();

        // The edit screen's own field members are read directly and hold the stored profile.
        assertEquals("Jordan", edit.mFirstNameEditText.getText().toString());
        assertEquals("North", edit.mLastNameEditText.getText().toString());
        assertEquals(AppTestSupport.EMAIL, edit.mEmailAddressEditText.getText().toString());

        ((EditText) edit.findViewById(R.id.first_name)).setText("Jo");
        edit.findViewById(R.id.save_button).performClick();
        // The save completes asynchronously and ends with this toast.
        await(() -> edit.getString(R.string.profile_saved).equals(ShadowToast.getTextOfLatestToast()));
        try {
            // Edit profile opened again from the hub, and the hub opened again, show the saved name.
            hub.findViewById(R.id.profile).performClick();
            // A new edit screen and a new hub both reload the profile, so each must show the saved
            // first name.
            ProfileActivity again = Robolectric.buildActivity(ProfileActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
            assertEquals("Jo", again.mFirstNameEditText.getText().toString());
            final TextView name = Robolectric.buildActivity(ProfileLandingActivity.class, openFromHome("yc://feature/PROFILE")).setup().get().findViewById(R.id.name);
            await(() -> "Jo North".equals(name.getText().toString()));
        } finally {   // the stand-in keeps the save for the other tests of this class
            ArrayList<KeyValuePair<?>> fields = new ArrayList<>();
            fields.add(new KeyValuePair<>("first_name", "Jordan"));
            // Puts the first name back by running the segment save directly for the segment of the
            // auth type in use, even if an assertion above failed.
            new ProfileSegmentMethod(ProfileData.getSegmentFromAuthType(AuthenticationType.JANRAIN), fields).execute();
        }

        shadowOf(Looper.getMainLooper()).idle();
        // Forgot password opens a web activity rather than a screen of the app's own.
        edit.findViewById(R.id.forgot_password).performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }
}
