/*
 * Checks the 21-and-over gate opened by a link that names the gated feature. A signed-in profile
 * with a birth date over 21 passes straight to the box score. A missing or empty date shows the
 * date entry, where a date under 21 is refused and one over 21 passes. A gate intent without a
 * feature finishes at once. Each test resets to signed out with the server started, and the gate's
 * answers arrive on the main looper, hence the awaits.
 */
package com.belravel.nba.mobile.accounts;

import static com.belravel.nba.mobile.AppTestSupport.await;
import static com.belravel.nba.mobile.AppTestSupport.openFromHome;
import static com.belravel.nba.mobile.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.common.android.util.KeyValuePair;
import com.belravel.nba.mobile.AppTestSupport;
import com.belravel.nba.mobile.accounts.api.ProfileSegmentMethod;
import com.oneup.raptors.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;

/** The 21+ gate in front of a feature (SSOAgeCheckActivity). */
@RunWith(RobolectricTestRunner.class)
public class AgeGateTest {

    /**
     * The feature parameter is itself a link; passing the gate opens the screen it resolves to,
     * the BOX_SCORE class.
     */
    private static final String GATE = "yc://feature/SSO_AGE_GATE?feature=yc://feature/BOX_SCORE";
    private static final String BOX_SCORE = "com.belravel.nba.mobile.gamestats.GameStatsTabActivity";

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    /**
     * Checks that the home resolves the gate link to SSOAgeCheckActivity before building that
     * activity from the intent.
     */
    private static SSOAgeCheckActivity openGate() {
        Intent intent = openFromHome(GATE);
        assertEquals(SSOAgeCheckActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SSOAgeCheckActivity.class, intent).setup().get();
    }

    private static void enterBirthDate(SSOAgeCheckActivity gate, int yearsAgo) {
        Calendar date = Calendar.getInstance();
        // Subtracting whole years from today puts the date exactly yearsAgo back: 20 is under 21
        // and refused, and 30 passes.
        date.add(Calendar.YEAR, -yearsAgo);
        ((DatePicker) gate.findViewById(R.id.sso_age_gate_date_picker))
                .updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        gate.findViewById(R.id.button_text).performClick();
        // Idling runs what the click posted to the main looper before the outcome is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void profileBirthDateOver21_opensTheGatedFeature() throws Exception {
        // Signed in, the profile request succeeds with a birth date old enough, so the gate
        // finishes without asking.
        signIn(AuthenticationType.BELRAVEL);
        SSOAgeCheckActivity gate = openGate();
        await(gate::isFinishing);
        assertEquals(BOX_SCORE, shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noProfileDate_asksForIt_youngerIsRefused_olderPasses() throws Exception {
        // signed out: the profile request fails and the date entry is shown
        SSOAgeCheckActivity gate = openGate();
        View entry = gate.findViewById(R.id.sso_age_gate_enter_birthdate_layout);
        await(() -> entry.getVisibility() == View.VISIBLE);

        enterBirthDate(gate, 20);
        assertEquals(gate.getString(R.string.sso_age_gate_denied),
                ((TextView) gate.findViewById(R.id.sso_age_gate_description)).getText().toString());
        // A refusal hides the picker and replaces the description with the denied text, and the
        // gate stays open.
        assertEquals(View.GONE, gate.findViewById(R.id.sso_age_gate_date_picker).getVisibility());
        assertFalse(gate.isFinishing());

        // A fresh gate asks again: the earlier refusal does not stop the entry layout from
        // showing.
        SSOAgeCheckActivity again = openGate();
        await(() -> again.findViewById(R.id.sso_age_gate_enter_birthdate_layout).getVisibility() == View.VISIBLE);
        enterBirthDate(again, 30);
        await(again::isFinishing);
        assertEquals(BOX_SCORE, shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyProfileDate_asksForIt() throws Exception {
        signIn(AuthenticationType.BELRAVEL);
        ArrayList<KeyValuePair<?>> fields = new ArrayList<>();
        fields.add(new KeyValuePair<>("birth_date", ""));
        // The profile's birth_date is set to an empty string on the server, and a 200 confirms the
        // write.
        assertEquals(200, new ProfileSegmentMethod("COMBINED", fields).execute().sSOResponse.httpResponseCode);
        try {
            SSOAgeCheckActivity gate = openGate();
            await(() -> gate.findViewById(R.id.sso_age_gate_enter_birthdate_layout).getVisibility() == View.VISIBLE);
            assertFalse(gate.isFinishing());
        } finally {
            // This runs even when the test fails, so the shared server profile again holds a date
            // over 21 for the signed-in test above.
            fields.set(0, new KeyValuePair<>("birth_date", "1990-05-17"));
            new ProfileSegmentMethod("COMBINED", fields).execute();
        }
    }

    @Test
    public void gateWithoutFeature_closesAtOnce() {
        // Only create() runs, because the activity finishes during creation when the intent has no
        // feature.
        SSOAgeCheckActivity gate = Robolectric.buildActivity(SSOAgeCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SSOAgeCheckActivity.class)).create().get();
        assertTrue(gate.isFinishing());
    }
}
