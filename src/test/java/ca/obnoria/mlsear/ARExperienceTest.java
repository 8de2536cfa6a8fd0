/*
 * Drives the AR feature end to end under Robolectric: a link resolved from the home screen starts
 * IntroActivity, which downloads the experience data and then offers a scan that starts
 * ARActivity, whose WebView scene is told which camera images are tracked. ARService is a
 * process-wide singleton that both screens use, so setUp nulls its instance by reflection, and
 * StandInCamera's shown images are cleared before and after each test. Server answers arrive on
 * the main looper, so the tests wait with await or idle the looper before checking the screens.
 */
package ca.obnoria.mlsear;

import static com.belravel.nba.mobile.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.standin.StandInServer;
import com.google.ar.core.StandInCamera;
import com.oneup.raptors.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ARExperienceTest {

    @Before
    public void setUp() throws Exception {
        // StandInServer answers the localhost:8765 URLs that the assertions below expect.
        StandInServer.start();
        // ARService is a process-wide singleton: each test starts from a fresh process state.
        Field instance = ARService.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Clearing here as well as in tearDown means no image shown by an earlier test is tracked
        // on this test's first frame.
        StandInCamera.clear();
    }

    @After
    public void tearDown() {
        StandInCamera.clear();
    }

    private static Intent openFromHome() {
        ActivityController<NBAHomeActivity> controller = Robolectric.buildActivity(NBAHomeActivity.class).setup();
        Activity home = controller.get();
        // Clearing first means the intent returned is the one the link starts, not one the home
        // started during its own setup.
        shadowOf(home).clearNextStartedActivities();
        YCUrlResolver.get().resolveUrl("yc://feature/ORCHESTRATED", home);
        controller.pause().stop().destroy();   // the home's card feed stops loading
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * The permission is granted on the application shadow, so each activity built afterwards in
     * the test sees the camera as allowed.
     */
    private static void grantCamera() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
    }

    private static IntroActivity introReady() throws Exception {
        Intent intent = openFromHome();
        assertEquals(IntroActivity.class.getName(), intent.getComponent().getClassName());
        grantCamera();
        final IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, intent).setup().get();
        // await idles the main looper until the scan button appears, failing after 15 seconds; the
        // failure tests below show the button stays invisible when a download fails.
        await(() -> intro.findViewById(R.id.scan_button).getVisibility() == View.VISIBLE);
        return intro;
    }

    @Test
    public void introDownloadsTheExperiencesThenOffersTheScan() throws Exception {
        IntroActivity intro = introReady();

        ARService service = ARService.getInstance();
        // The singleton now holds the scene page on the local server, and the third test shows
        // ARActivity loading that page.
        assertEquals("http://localhost:8765/ar/scene.html", service.sceneUrl);
        assertEquals(View.INVISIBLE, intro.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.VISIBLE, intro.findViewById(R.id.nineteen_text).getVisibility());

        intro.findViewById(R.id.scan_button).performClick();
        Intent scan = shadowOf(intro).getNextStartedActivity();
        assertEquals(ARActivity.class.getName(), scan.getComponent().getClassName());
        // assertEquals compares the whole flag set, so adding any other flag to the scan intent
        // fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, scan.getFlags());
    }

    @Test
    public void aRecreatedIntroOffersTheScanAgain() throws Exception {
        IntroActivity intro = introReady();
        // There is no await here: the service is reset only in setUp, so the first screen's
        // service is still in place and the new screen must show the scan button straight after
        // setup.
        IntroActivity again = Robolectric.buildActivity(IntroActivity.class, intro.getIntent()).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.scan_button).getVisibility());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void arScreenShowsTheSceneAndFollowsTheTrackedImages() throws Exception {
        IntroActivity intro = introReady();
        intro.findViewById(R.id.scan_button).performClick();
        ActivityController<ARActivity> controller =
                Robolectric.buildActivity(ARActivity.class, shadowOf(intro).getNextStartedActivity()).setup();
        ARActivity ar = controller.get();
        WebView scene = ar.findViewById(R.id.activity_main_webview);
        assertEquals("http://localhost:8765/ar/scene.html", shadowOf(scene).getLastLoadedUrl());

        // The camera sees nothing: no image is tracked and the scene is not told anything.
        ar.onDrawFrame(null);
        // Idling runs anything the frame posted to the main looper before the WebView's last
        // script is read; a null script means nothing was evaluated.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(scene).getLastEvaluatedJavascript());

        // The database's images come into view; one the database does not hold is not reported.
        StandInCamera.showImage("court-logo");
        StandInCamera.showImage("jersey-number");
        StandInCamera.showImage("not-in-database");
        ar.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(scene).getLastEvaluatedJavascript();
        // Tracked images go to ARBridge.imageTrackingUpdate as one JSON array of objects with a
        // name key, and court-logo, shown first, is expected first in it.
        assertTrue(script, script.contains("ARBridge.imageTrackingUpdate([{\"name\":\"court-logo\""));
        assertTrue(script, script.contains("{\"name\":\"jersey-number\""));
        assertFalse(script, script.contains("not-in-database"));

        StandInCamera.hideImage("court-logo");
        StandInCamera.hideImage("jersey-number");
        ar.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();
        // With every image hidden, the frame still evaluates an update, now with an empty array.
        assertTrue(shadowOf(scene).getLastEvaluatedJavascript().contains("imageTrackingUpdate([])"));

        // A paused screen's session tracks nothing.
        controller.pause();
        StandInCamera.showImage("court-logo");
        ar.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();
        // After pause, the shown court-logo is not reported and the update is again the empty
        // array.
        assertTrue(shadowOf(scene).getLastEvaluatedJavascript().contains("imageTrackingUpdate([])"));
        controller.stop().destroy();
    }

    @Test
    public void serviceRecordsTheScreensAnalyticsEvents() throws Exception {
        // Logs are cleared first, so only this test's events are searched.
        ShadowLog.clear();
        IntroActivity intro = introReady();
        intro.findViewById(R.id.scan_button).performClick();
        Robolectric.buildActivity(ARActivity.class, shadowOf(intro).getNextStartedActivity()).setup();

        // Analytics events are read from Robolectric's log under the FirebaseAnalytics tag, each
        // carrying its item_id.
        String events = ShadowLog.getLogsForTag("FirebaseAnalytics").toString();
        assertTrue(events, events.contains("item_id=intro_view_continue_click"));
        assertTrue(events, events.contains("item_id=ar_view_experience_init"));
    }

    @Test
    public void aFailedDownloadStopsTheSpinnerAndSaysSo() throws Exception {
        ARService service = ARService.getInstance();
        // The service is initialized by hand so that its experience-data URL can be replaced
        // before the intro is built.
        service.init(RuntimeEnvironment.getApplication());
        service.experienceDataUrl = "http://localhost:8765/ar/missing.json";
        grantCamera();
        final IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, openFromHome()).setup().get();

        // The spinner hiding marks the end of the attempt; the error toast and the still-hidden
        // scan button are checked after it.
        await(() -> intro.findViewById(R.id.progress_bar).getVisibility() == View.INVISIBLE);
        assertEquals(intro.getString(R.string.ar_experiences_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, intro.findViewById(R.id.scan_button).getVisibility());
    }

    @Test
    public void anImageThatFailsToDownloadStopsTheSpinnerAndSaysSo() throws Exception {
        ARService service = ARService.getInstance();
        service.init(RuntimeEnvironment.getApplication());
        // Here the data file is named for an image that fails to download, and the same toast and
        // hidden scan button are expected as for a missing data file.
        service.experienceDataUrl = "http://localhost:8765/ar/missing-image.json";
        grantCamera();
        final IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, openFromHome()).setup().get();

        await(() -> intro.findViewById(R.id.progress_bar).getVisibility() == View.INVISIBLE);
        assertEquals(intro.getString(R.string.ar_experiences_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, intro.findViewById(R.id.scan_button).getVisibility());
    }

    @Test
    public void aRefusedCameraExplainsOpensTheSettingsAndCloses() {
        // The camera is denied before the intro is built, so no ARService session exists, as the
        // next assertion checks.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, openFromHome()).setup().get();
        assertNull(ARService.getInstance().session);

        intro.onRequestPermissionsResult(0, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});

        assertEquals("Camera permission is needed to run this application", ShadowToast.getTextOfLatestToast());
        // The refusal opens the app's details settings page, and the intro finishes.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(intro).getNextStartedActivity().getAction());
        assertTrue(intro.isFinishing());
    }
}
