/*
 * The launch screen plays a background video, checks for ARCore support and gets camera permission
 * and the ARCore installation. It then creates the shared session and image database and starts
 * the experience download through ARService. All controls start hidden. enableArButton shows
 * either the progress bar or the unsupported notice, and the scan button appears only when
 * ARService reports that every detection image has loaded. verifyInstallation is entered again
 * from onRequestPermissionsResult and returns early once a session exists, so the session and
 * downloads are set up once per process.
 */
package ca.obnoria.mlsear;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;

import com.google.ar.core.ArCoreApk;
import com.google.ar.core.AugmentedImageDatabase;
import com.google.ar.core.Session;

public class IntroActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private Button scanButton;
    private Button backButton;
    private VideoView videoView;
    private TextView noticeText;
    private ImageView nineteenText;
    private ARService service;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_intro);
        // Get instance of the ARService singleton.
        ARService appService = ARService.getInstance();
        // Only the first init sets the application context and config URL, and it must run before
        // downloadExperiences uses that context.
        appService.init(getApplicationContext());

        service = ARService.getInstance();
        // ARService's progress, failure and readiness updates act on whichever activity registered
        // last, so this screen registers on every create.
        service.setActiveActivity(this);
        scanButton = findViewById(R.id.scan_button);
        backButton = findViewById(R.id.back_button);
        noticeText = findViewById(R.id.notice_text);
        nineteenText = findViewById(R.id.nineteen_text);
        progressBar = findViewById(R.id.progress_bar);
        videoView = findViewById(R.id.video_view);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                service.logEvent("intro_view_continue_click", "", "BUTTON");
                Intent myIntent = new Intent(IntroActivity.this, ARActivity.class);
                // SINGLE_TOP reuses an ARActivity that is already on top instead of stacking
                // another one.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                IntroActivity.this.startActivity(myIntent);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                service.logEvent("intro_view_back_click", "", "BUTTON");
                System.exit(1);
            }
        });

        // ARService and enableArButton reveal these views as loading goes on.
        progressBar.setVisibility(View.INVISIBLE);
        scanButton.setVisibility(View.INVISIBLE);
        nineteenText.setVisibility(View.INVISIBLE);
        noticeText.setVisibility(View.INVISIBLE);

        // Builds a resource URI from the package name and the raw resource id.
        String path = "android.resource://" + getPackageName() + "/" + R.raw.ar_intro_view_video_background;
        videoView.setVideoPath(Uri.parse(path).toString());
        videoView.start();

        this.enableArButton();
    }

    /**
     * Shows the loading state and continues with the ARCore setup if this device
     * supports ARCore, otherwise shows the notice.
     */
    public void enableArButton() {
        // isSupported is true only for the supported states, so an unknown or still-checking
        // result takes the notice branch.
        ArCoreApk.Availability availability = ArCoreApk.getInstance().checkAvailability(this);

        if (availability.isSupported()) {
            /* Check to see if ARCore is installed/up-to-date */
            progressBar.setVisibility(View.VISIBLE);
            noticeText.setVisibility(View.INVISIBLE);
            nineteenText.setVisibility(View.INVISIBLE);

            this.verifyInstallation();
        } else {
            /* ARCore is not supported on this device */
            scanButton.setVisibility(View.INVISIBLE);
            nineteenText.setVisibility(View.INVISIBLE);
            noticeText.setVisibility(View.VISIBLE);
        }
    }

    public void verifyInstallation() {
        final ARService appService = ARService.getInstance();

        /* Prevent downstream errors from occuring */
        if (appService.session != null) {
            // A recreated screen shows the scan button again once every image is loaded.
            if (appService.isDetectionImagesLoaded) {
                // A session already exists, so the downloads have already started; if they are
                // finished, the scan button is shown again on this new screen.
                appService.checkReadyToContinue();
            }
            return;
        }

        /* Request the needed permissions */
        if (!CameraPermissionHelper.hasCameraPermission(this)) {
            // Returns now; onRequestPermissionsResult calls this method again after the user
            // answers.
            CameraPermissionHelper.requestCameraPermission(this);
            return;
        }

        try {
            // Passing true lets ARCore ask the user to install; INSTALL_REQUESTED returns without
            // a session, and only INSTALLED creates one.
            switch (ArCoreApk.getInstance().requestInstall(this, true)) {
            case INSTALL_REQUESTED:
                // Installation is on going
                return;
            case INSTALLED:
                // ARCore availabel
                appService.session = new Session(this);
                // The database is tied to this session and must exist before downloadExperiences
                // starts, because the image tasks add to it.
                appService.imageDatabase = new AugmentedImageDatabase(appService.session);
                progressBar.setVisibility(View.VISIBLE);
                appService.downloadExperiences();
                break;
            }
        } catch (Exception e) {
            // Any failure in the installation check or in creating the session is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        // The result is judged by the actual permission state, not by the request code or results
        // array.
        if (!CameraPermissionHelper.hasCameraPermission(this)) {
            Toast.makeText(this, "Camera permission is needed to run this application", Toast.LENGTH_LONG).show();
            if (!CameraPermissionHelper.shouldShowRequestPermissionRationale(this)) {
                // Permission denied with checking "Do not ask again".
                CameraPermissionHelper.launchPermissionSettings(this);
            }
            // The screen closes after any denial, whether or not the settings page was opened.
            finish();
        } else {
            verifyInstallation();
        }
    }
}
