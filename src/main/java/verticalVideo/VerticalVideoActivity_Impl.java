/*
 * Shows a single VideoView as the screen. populateViews reads the EXTRA_URL string and starts
 * playback, and without that extra the view stays empty.
 */
package verticalVideo;

import android.net.Uri;
import android.widget.VideoView;

import com.belravel.common.android.ui.menu.YinzMenuActivity;

/** Plays a vertical (portrait) video full screen: the "url" of the link. */
public class VerticalVideoActivity_Impl extends YinzMenuActivity {

    /**
     * VerticalVideoResolver puts the url under this same key, so both sides must keep it in step.
     */
    public static final String EXTRA_URL = "vertical video url";

    @Override
    protected void populateViews() {
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        String videoUrl = getIntent().getStringExtra(EXTRA_URL);
        if (videoUrl != null) {
            videoView.setVideoURI(Uri.parse(videoUrl));
            videoView.start();
        }
    }

    @Override
    protected boolean hideorshowTitlebar() {
        return false;
    }
}
