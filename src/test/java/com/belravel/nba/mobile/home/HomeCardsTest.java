/*
 * Robolectric tests of the home card feed and its loaders: the cards shown signed out and in, the
 * media card's items and read overlay, the SourceLoader's parsing per content type and its empty
 * list on failure, and the SSO address form card's fill, pickers and save. Kotlin suspend
 * functions are called from Java through run, which wraps a lambda in runBlocking. Before each
 * test, setUp signs out, so tests that need the gated cards call signIn first. A profile save is
 * read back later, which the second SSO test relies on.
 */
package com.belravel.nba.mobile.home;

import static com.belravel.nba.mobile.AppTestSupport.await;
import static com.belravel.nba.mobile.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.common.android.util.KeyValuePair;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.data.ProfileData;
import com.belravel.nba.mobile.home.cards.Card.ContentType;
import com.belravel.nba.mobile.home.cards.DataConverter;
import com.belravel.nba.mobile.home.cards.ShadowCard;
import com.belravel.nba.mobile.home.cards.SourceLoader;
import com.belravel.nba.mobile.home.cards.Weather;
import com.belravel.nba.mobile.home.cards.YZLoginForm;
import com.belravel.nba.mobile.home.cards.ui.HomeCardFeedView;
import com.belravel.nba.mobile.home.recycler.HomeCardAdapter;
import com.belravel.nba.mobile.home.recycler.utils.CardSSOFormH16NetworkHelperGetStateListKt;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.home.recycler.utils.CardSSOFormH16NetworkHelperSaveProfileKt;
import com.belravel.nba.mobile.home.recycler.utils.GetProfileSegmentDataKt;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.standin.StandInServer;
import com.oneup.raptors.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

@RunWith(RobolectricTestRunner.class)
public class HomeCardsTest {

    @Before
    public void setUp() {
        StandInServer.start();
        // Each test therefore starts signed out, which is the state the three-card count in the
        // first test expects.
        BelravelAccountManager.logoutSync(null);
    }

    /**
     * Matches how a Kotlin suspend function looks from Java: its arguments plus a trailing
     * Continuation, returning the result or a suspension marker.
     */
    private interface Suspending {
        Object call(Continuation<Object> continuation);
    }

    /**
     * Blocks the test thread until the block finishes inside runBlocking with the empty context,
     * then casts to whatever the caller assigns; a wrong target type fails only at that assignment
     * with ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static <T> T run(Suspending block) throws Exception {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (CoroutineScope scope, Continuation<? super Object> continuation) -> block.call((Continuation<Object>) continuation));
    }

    /**
     * Each call builds a fresh home activity through setup, so a later call shows state reloaded
     * from scratch rather than the earlier instance's views.
     */
    private static NBAHomeActivity startHome() {
        return Robolectric.buildActivity(NBAHomeActivity.class).setup().get();
    }

    @Test
    public void homeShowsTheCardsAndTheA14MediaCardOpensItsItemsLink() throws Exception {
        final NBAHomeActivity home = startHome();
        final HomeCardFeedView feed = home.findViewById(R.id.home_card_feed);
        // The feed binds asynchronously, so the item count is only checked once the media card's
        // first title exists.
        await(() -> home.findViewById(R.id.card_media_title1) != null);

        // Signed out: the media, weather and device profile cards have data, the SSO-gated ones none.
        assertEquals(3, feed.getAdapter().getItemCount());
        TextView title1 = home.findViewById(R.id.card_media_title1);
        assertEquals("Postgame: Raptors top Celtics", title1.getText().toString());
        assertEquals("Raptors podcast, episode 12", ((TextView) home.findViewById(R.id.card_media_title2)).getText().toString());
        assertEquals(0xFFFFFFFF, title1.getCurrentTextColor());   // the card style's primary text colour
        assertEquals(0xFFDDDDDD, ((TextView) home.findViewById(R.id.card_media_date1)).getCurrentTextColor());

        // Cleared so that the read after the click sees only the launch the click causes.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.card_media_container1).performClick();
        // 1001 is the first media item's id, carried in the started intent's extra.
        assertEquals("1001", shadowOf(home).getNextStartedActivity().getStringExtra(YCUrlResolver.EXTRA_ID));

        // Once its video is played, the first item's card shows the read overlay; the other's does not.
        YCUrlResolver.get().resolveUrl("yc://feature/VIDEO?id=vid-1001&url=http://localhost:8765/config/media/highlights.wav", home);
        // Only create is driven here; the overlay check below relies on that step marking item
        // vid-1001 as played.
        Robolectric.buildActivity(MediaActivity.class, shadowOf(home).getNextStartedActivity()).create();
        final NBAHomeActivity again = startHome();
        // A second home instance reloads the feed, so overlay 1 shows and overlay 2 stays gone
        // from the stored played state.
        await(() -> again.findViewById(R.id.card_media_read_overlay1) != null
                && again.findViewById(R.id.card_media_read_overlay1).getVisibility() == View.VISIBLE
                && again.findViewById(R.id.card_media_read_overlay2).getVisibility() == View.GONE);
    }

    @Test
    public void a14CardRecycledForASingleItemShowsNoSecondItem() throws Exception {
        final NBAHomeActivity home = startHome();
        final HomeCardFeedView feed = home.findViewById(R.id.home_card_feed);
        // Waits for a bound two-item media card, whose view the single-item card is then bound
        // into.
        await(() -> home.findViewById(R.id.card_media_title2) != null);

        // The same media card, loaded as the feed loads it, now with its first item alone.
        final SourceLoader loader = new SourceLoader(new DataConverter());
        List<Object> cards = run(c -> loader.fetchDataFromNetwork("/home/cards.xml", ContentType.TopCategory, home, c));
        final ShadowCard media = (ShadowCard) cards.get(0);
        List<Object> items = run(c -> loader.fetchDataFromNetwork(media.getPath(), ContentType.Media, home, c));
        // Adding only item 0 gives the card a single item, while the view it rebinds to last
        // showed two.
        media.getItems().add(items.get(0));
        ((HomeCardAdapter) feed.getAdapter()).setCards(Collections.singletonList(media));
        // setCards replaces the list with this one card, so a single child means the rebind has
        // happened.
        await(() -> feed.getChildCount() == 1);

        assertEquals("Postgame: Raptors top Celtics", ((TextView) home.findViewById(R.id.card_media_title1)).getText().toString());
        // assertNotEquals accepts GONE or INVISIBLE for the leftover second slot.
        assertNotEquals(View.VISIBLE, home.findViewById(R.id.card_media_container2).getVisibility());
    }

    @Test
    public void cardSourcesLoadEachTypeFromItsBaseUrl() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final SourceLoader loader = new SourceLoader(new DataConverter());

        // The top-level list gives six cards with a media card first; these counts and ids tie the
        // test to the served files.
        List<Object> cards = run(c -> loader.fetchDataFromNetwork("/home/cards.xml", ContentType.TopCategory, context, c));
        assertEquals(6, cards.size());
        assertEquals(ContentType.Media, ((ShadowCard) cards.get(0)).getContentType());
        List<Object> media = run(c -> loader.fetchDataFromNetwork("/home/media.xml", ContentType.Media, context, c));
        assertEquals("aud-2002", ((MediaItem) media.get(1)).id);
        // Weather and device-profile loads get a null context, while the XML types get the
        // application context.
        List<Object> weather = run(c -> loader.fetchDataFromNetwork("/home/weather.json", ContentType.Weather, null, c));
        assertTrue(weather.size() == 1 && weather.get(0) instanceof Weather);
        List<Object> device = run(c -> loader.fetchDataFromNetwork("/profile2/device/segments/preferences?v=1", ContentType.DeviceProfile, null, c));
        // The field value comes back as the raw comma-joined string, not split.
        assertEquals("4,23", ((ProfileData) device.get(0)).get("favorite_players").value);

        // Signed out, the gated cards ask nothing and give nothing.
        assertEquals(Collections.emptyList(), run(c -> loader.fetchDataFromNetwork("/home/sso-form.json", ContentType.SSOForm, null, c)));
        assertEquals(Collections.emptyList(), run(c -> loader.fetchDataFromNetwork("/home/picks.json", ContentType.PicksActivity, null, c)));

        // Signing in is what turns the SSOForm and PicksActivity loads from empty lists into
        // parsed results.
        signIn(AuthenticationType.BELRAVEL);
        List<Object> form = run(c -> loader.fetchDataFromNetwork("/home/sso-form.json", ContentType.SSOForm, null, c));
        assertEquals("ADDRESS", ((YZLoginForm) form.get(0)).getWriteSegment());
        // The picks are fetched with the promotions ticket the access ticket buys.
        List<Object> picks = run(c -> loader.fetchDataFromNetwork("/home/picks.json", ContentType.PicksActivity, null, c));
        assertEquals(2, picks.size());

        // A failed load is an empty list, whatever the kind.
        assertEquals(Collections.emptyList(), run(c -> loader.fetchDataFromNetwork("/home/missing.xml", ContentType.Media, context, c)));
        assertEquals(Collections.emptyList(), run(c -> loader.fetchDataFromNetwork("/home/missing.json", ContentType.Weather, null, c)));
        // This runs signed in, so MemberInfo's empty result comes from the missing path and not
        // from the sign-in gate.
        assertEquals(Collections.emptyList(), run(c -> loader.fetchDataFromNetwork("/home/sso-missing.json", ContentType.MemberInfo, null, c)));
    }

    @Test
    public void ssoFormCardFillsFromTheProfileAndSavesTheEditedFields() throws Exception {
        // Signed in before home starts, so the feed's first load includes the SSO form card.
        signIn(AuthenticationType.BELRAVEL);
        final NBAHomeActivity home = startHome();
        final HomeCardFeedView feed = home.findViewById(R.id.home_card_feed);
        // The scroll is part of the condition, so it runs again each time the condition is
        // checked, until the form card is bound with its fields.
        await(() -> {
            feed.scrollToPosition(2);   // media, weather, then the SSO form
            return home.findViewById(R.id.sso_form_fields) != null
                    && home.findViewById(R.id.sso_form_fields).findViewWithTag("first_name") != null;
        });
        final LinearLayout fields = home.findViewById(R.id.sso_form_fields);
        // Fields are found by tags that name their profile keys, and the stored profile fills
        // them.
        assertEquals("Jordan", ((EditText) fields.findViewWithTag("first_name")).getText().toString());
        assertEquals("North", ((EditText) fields.findViewWithTag("last_name")).getText().toString());

        ((EditText) fields.findViewWithTag("city")).setText("Toronto");
        // The country list loaded; choosing Canada loads its states into the state picker.
        assertEquals(java.util.Arrays.asList("Canada", "United States"), choose(fields.findViewWithTag("country"), 0));
        // States load only after a country is chosen, so this choice must follow the country one;
        // index 1 is the second state.
        assertEquals(java.util.Arrays.asList("Ontario", "Quebec", "British Columbia"), choose(fields.findViewWithTag("state"), 1));
        assertEquals("Quebec", ((TextView) fields.findViewWithTag("state")).getText().toString());

        // The save completes asynchronously, so the toast is awaited before the stored segment is
        // read.
        home.findViewById(R.id.sso_form_save).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(home.getString(R.string.sso_form_saved), ShadowToast.getTextOfLatestToast());
        // Reading the ADDRESS segment back shows that the pickers store the codes CA and QC, while
        // the state field showed the name.
        Map<String, String> saved = run(c -> GetProfileSegmentDataKt.getProfileSegmentData("ADDRESS", c));
        assertEquals("Jordan", saved.get("first_name"));
        assertEquals("Toronto", saved.get("city"));
        assertEquals("CA", saved.get("country"));
        assertEquals("QC", saved.get("state"));
    }

    @Test
    public void ssoFormCardShowsTheStoredStateByItsName() throws Exception {
        signIn(AuthenticationType.BELRAVEL);
        // Saved before home starts, so the card's first load finds the state stored as the code
        // ON.
        final ArrayList<KeyValuePair<?>> address = new ArrayList<>();
        address.add(new KeyValuePair<>("country", "CA"));
        address.add(new KeyValuePair<>("state", "ON"));
        assertNotNull(run(c -> CardSSOFormH16NetworkHelperSaveProfileKt.saveProfile("ADDRESS", address, c)));
        final NBAHomeActivity home = startHome();
        final HomeCardFeedView feed = home.findViewById(R.id.home_card_feed);
        await(() -> {
            feed.scrollToPosition(2);   // media, weather, then the SSO form
            return home.findViewById(R.id.sso_form_fields) != null
                    && home.findViewById(R.id.sso_form_fields).findViewWithTag("state") != null;
        });
        final TextView state = home.findViewById(R.id.sso_form_fields).findViewWithTag("state");
        // Awaited separately because the field can appear before its stored code is shown by name.
        await(() -> "Ontario".equals(state.getText().toString()));
    }

    /** Opens the picker (once its list has loaded), picks the option at [index] and returns the options shown. */
    private static List<String> choose(android.view.View picker, int index) throws Exception {
        // The dialog open before the click is remembered so that a new one can be told apart; the
        // click sits inside the wait and repeats until the picker's list has loaded and it opens a
        // dialog.
        final android.app.Dialog before = ShadowDialog.getLatestDialog();
        await(() -> {
            picker.performClick();
            return ShadowDialog.getLatestDialog() != before;
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker wheel = dialog.findViewById(R.id.text_string_picker);
        // setValue selects by position in the displayed values, and the positive button commits
        // that choice to the picker's field.
        wheel.setValue(index);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs work posted by the choice before the caller checks the field or picks again.
        shadowOf(Looper.getMainLooper()).idle();
        // The wheel still holds its displayed values after the dialog closes, so the caller gets
        // the options that were shown.
        return java.util.Arrays.asList(wheel.getDisplayedValues());
    }

    @Test
    public void ssoFormHelpersFailQuietly() throws Exception {
        // Both helpers return null rather than throwing: an unknown country code gives no state
        // list, and saving while signed out, as setUp leaves it, gives no result.
        final Context context = RuntimeEnvironment.getApplication();
        // No such country: the state picker stays empty.
        assertNull(run(c -> CardSSOFormH16NetworkHelperGetStateListKt.getStateList(context, "ZZ", c)));
        // Signed out, the profile cannot be saved.
        final ArrayList<KeyValuePair<?>> fields = new ArrayList<>();
        fields.add(new KeyValuePair<>("city", "Toronto"));
        assertNull(run(c -> CardSSOFormH16NetworkHelperSaveProfileKt.saveProfile("ADDRESS", fields, c)));
    }
}
