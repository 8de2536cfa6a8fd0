/*
 * A screen base that downloads an XML feed through the shared OkHttp client and fills its views
 * from it. onCreate prepares the title bar and, when loadRequired() allows, calls load(), which
 * builds the URL from getLoadingUrl() and getLoadingId(), shows the spinner and enqueues the
 * request. On a good reply the main thread marks the screen loaded, then runs loadWithNode
 * followed by populate. Failed downloads and replies that parse to null only hide the spinner.
 * Subclasses steer all of this through the overridable hooks.
 */
package com.belravel.common.android.loading;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.util.config.Config;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/** A screen built from the XML feed at config base URL + getLoadingPath() (?id=getLoadingId()): loadWithNode, then populate. */
public class LoadingActivity extends YinzMenuActivity implements View.OnClickListener {

    protected LayoutInflater inflate;
    protected Resources resources;
    /** The title bar's content, shown as the action bar's custom view. */
    protected ViewGroup titlebar;
    protected final ViewFormat format = new ViewFormat();

    private ProgressSpinner loadingSpinner;
    private boolean loaded;
    private String feedUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so these fields are already set while the superclass's
        // onCreate runs.
        inflate = getLayoutInflater();
        resources = getResources();
        titlebar = new FrameLayout(this);
        super.onCreate(savedInstanceState);
        // Without an action bar the title bar is created but never attached.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setCustomView(titlebar);
        }
        // With the default hooks nothing is fetched: getLoadingPath() is 0, so getLoadingUrl() is
        // null and load() returns at once.
        if (loadRequired()) {
            load();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // loaded turns true only after a parsed feed reached the main thread, so a screen whose
        // first load failed does not reload here.
        if (loaded && shouldRefreshOnResume()) {
            load();
        }
    }

    /** Downloads the feed and hands it over; a failed download leaves the screen as it is. */
    protected void load() {
        String url = getLoadingUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String id = getLoadingId();
        if (!TextUtils.isEmpty(id)) {
            url = HttpUrl.get(url).newBuilder().addQueryParameter("id", id).build().toString();
        }
        // Recorded before the request runs, so it names the last attempted feed even when that
        // download fails.
        feedUrl = url;
        postShowSpinner();
        Request request = new Request.Builder().url(url).build();
        // OkHttp calls back on a background thread, which is why only the post variants and
        // runOnUiThread touch the UI below.
        OkConnectionFactory.getCachedClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DLog.e("Feed download failed", e);
                postHideSpinner();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the reply on every path, including after its body has
                // been read.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        DLog.v("Feed download failed: HTTP " + r.code());
                        postHideSpinner();
                        return;
                    }
                    // The body is read and parsed on the background thread; only the finished node
                    // crosses to the main thread.
                    final Node node = NodeFactory.nodeFromBytes(r.body().bytes());
                    runOnUiThread(() -> {
                        // The activity may have finished while the download ran, so its views are
                        // left alone in that case.
                        if (isFinishing() || node == null) {
                            hideSpinner();
                            return;
                        }
                        loaded = true;
                        loadWithNode(node);
                        populate();
                        hideSpinner();
                    });
                }
            }
        });
    }

    /** The address of the feed this screen shows (with its id), or null before the first load. */
    public String getFeedUrl() {
        return feedUrl;
    }

    /** The feed's address: the server's base URL followed by the loading path. */
    protected String getLoadingUrl() {
        int path = getLoadingPath();
        return path == 0 ? null : Config.getBaseUrl() + getString(path);
    }

    /** String resource of the feed's path on the server; 0 for none. */
    protected int getLoadingPath() {
        return 0;
    }

    protected String getLoadingId() {
        return null;
    }

    protected boolean loadRequired() {
        return true;
    }

    protected boolean shouldRefreshOnResume() {
        return false;
    }

    public boolean shouldAutoupdate() {
        return false;
    }

    protected boolean usesRefreshButton() {
        return false;
    }

    /** Receives the parsed feed, on the main thread, before {@link #populate()}. */
    protected void loadWithNode(Node node) {
    }

    /** Fills the views from the loaded feed. */
    protected void populate() {
    }

    protected int getAnalyticsMajorResource() {
        return 0;
    }

    @Override
    public String getAnalyticsMajorString() {
        int major = getAnalyticsMajorResource();
        // A resource id of 0 falls back to the superclass's analytics name.
        return major == 0 ? super.getAnalyticsMajorString() : getString(major);
    }

    @Override
    public void onClick(View view) {
    }

    public boolean isLandscapeOrientation() {
        return getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    public void showLoadingSpinner() {
        showSpinner();
    }

    @Override
    protected void showSpinner() {
        // The spinner is made once, as a 48dp square centred in the content frame, and reused by
        // later calls.
        if (loadingSpinner == null) {
            loadingSpinner = new ProgressSpinner(this);
            int size = UiUtils.dpToPixels(48);
            ((ViewGroup) findViewById(android.R.id.content)).addView(loadingSpinner,
                    new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        }
        loadingSpinner.startAnimation();
    }

    @Override
    protected void hideSpinner() {
        // Safe before any showSpinner call, since the spinner may not exist yet.
        if (loadingSpinner != null) {
            loadingSpinner.stopAnimation();
            loadingSpinner.setVisibility(View.GONE);
        }
    }

    /** Small view helpers for cells found by id under a root view. */
    public static class ViewFormat {
        /**
         * A missing id is ignored instead of throwing.
         */
        public void setViewVisibility(View root, int id, int visibility) {
            View view = root.findViewById(id);
            if (view != null) {
                view.setVisibility(visibility);
            }
        }

        public void formatImageView(View root, int id, Bitmap image) {
            View view = root.findViewById(id);
            // Views that are missing or not ImageViews are skipped.
            if (view instanceof ImageView) {
                ((ImageView) view).setImageBitmap(image);
            }
        }
    }
}
