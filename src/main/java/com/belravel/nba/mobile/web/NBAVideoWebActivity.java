/*
 * Shows a web page in a WebView and hands direct video links to the native media player instead of
 * loading them in the page. The page URL, held by the superclass, gets lat and lng query
 * parameters appended before loading. A spinner shown when loading starts is hidden when the page
 * finishes. A custom WebChromeClient moves fullscreen HTML5 video into a black overlay, forcing
 * landscape and hiding the title bar, then restores portrait and the title bar when fullscreen
 * ends. The back key leaves fullscreen first, then steps back through web history, then closes the
 * activity.
 */
package com.belravel.nba.mobile.web;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fullstory.FS;
import com.oneup.raptors.R;
import com.belravel.common.android.activity.landscape.LandscapeEligibleActivity;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nba.mobile.media.MediaActivity;

import java.net.URI;
import java.net.URISyntaxException;

public class NBAVideoWebActivity extends LandscapeEligibleActivity {

    public static final String EXTRA_HEADERS = "Web activity extra headers";

	private static final boolean scraping=true;
    
    /**
     * Non-null only while a fullscreen video is showing; onBackPressed checks it to decide whether
     * back should leave fullscreen.
     */
    private FrameLayout mCustomViewContainer;
    /**
     * Root of the normal layout, captured on entering fullscreen and set back as the content view
     * on leaving it.
     */
    private RelativeLayout mContentView;
    /**
     * The fullscreen view handed over by the WebView; while it is set, further fullscreen requests
     * are refused.
     */
    private View mCustomView;
    /**
     * Kept as a field so onBackPressed can call onHideCustomView on the same client that entered
     * fullscreen.
     */
    private WebChromeClient customClient;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    
    protected WebView webView;
	
	private class YinzWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url){
			
			URI uri =null;
			// A URL that fails to parse leaves uri null, so path and protocol stay null and the
			// link falls through to normal loading.
			try {
				uri = new URI(url);
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			String path=null;
			String protocol=null;
			if(uri != null){
				path = uri.getPath();
				protocol = uri.getScheme();
				FS.log_v("LiveStream", "Check Url path: " + path);
				FS.log_v("LiveStream", "Check Url protocol: " + protocol);
			}
			
			if(path != null && protocol!=null){//don't crash on a missing path or protocol
				// The .mp4 and .3gp check runs first, so an rtsp link whose path ends in .mp4 is
				// tagged NBA_VOD, not live.
				if( path.endsWith(".mp4")|| path.endsWith(".3gp")){
					MediaItem mediaItem = new MediaItem(MediaItem.Type.VIDEO, url);
					mediaItem.video_type = MediaItem.VideoType.NATIVE;
					MediaActivity.playMediaItem(NBAVideoWebActivity.this, mediaItem, "NBA_VOD");
					return true;
				}
				else if(protocol.contains("rtsp") || path.endsWith(".m3u8")){
					MediaItem mediaItem = new MediaItem(MediaItem.Type.VIDEO, url);
					mediaItem.video_type = MediaItem.VideoType.NATIVE;
					MediaActivity.playMediaItem(NBAVideoWebActivity.this, mediaItem, "NBA_LIVE_MEDIA");
					return true;
				}
			}
			return false;
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl){
			DLog.v("errorcode: "+errorCode+" description: "+description+" Failing url: "+failingUrl);
		}
	    
	    @Override
	    public void onPageStarted(WebView view, String url, Bitmap favicon){
	    	DLog.v("WebViewActivity callback onPageStarted for url: "+url);
		    super.onPageStarted(view, url, favicon);
	    }
	    
	    @Override
	    public void onPageFinished(WebView view, String url){
	    	// Goes through the inherited helper that posts the hide to the UI thread; it pairs
	    	// with showSpinner, called before loadUrl in populateViews.
	    	NBAVideoWebActivity.this.postHideSpinner();
	    	super.onPageFinished(view, url);
	    }
    }
	
	protected void onCreate(Bundle savedInstanceState) {		
		// Created before super.onCreate, so the sync manager exists before onResume and onPause
		// call getInstance.
		CookieSyncManager.createInstance(this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume(){
		CookieSyncManager.getInstance().startSync();
		super.onResume();
	}
	
	@Override
	protected void onPause(){
		CookieSyncManager.getInstance().stopSync();
		super.onPause();
	}
	
	/**
	 * Builds the layout, configures the WebView and starts loading. It reads and rewrites the url
	 * field, so url must already be set.
	 */
	protected void populateViews() {
		
		setContentView(R.layout.web_activity);
				
		webView = findViewById(R.id.web_activity_web);
		
		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setGeolocationEnabled(true);
		
		FS.setWebViewClient(webView, new YinzWebViewClient());
		
		customClient = new WebChromeClient() {
			
			// One MATCH_PARENT params object is shared by the container, the video view and
			// addContentView.
			FrameLayout.LayoutParams layoutParameters = new FrameLayout.LayoutParams(
	                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			
			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage){
				
				DLog.v("JS Console: "+consoleMessage.message()+" -- From line "
				         + consoleMessage.lineNumber() + " of "
				         + consoleMessage.sourceId());
				// Returning true marks each console message as handled once it is logged.
				return true;
				
			}
			
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                DLog.v("Calling back onGeoLocationPermissionShowPrompt: origin: "+origin);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
            
            @Override
            public void onShowCustomView(View v, CustomViewCallback cb){
                // Only one fullscreen view at a time: a second request is dismissed at once
                // through its own callback.
                if (mCustomView != null) {
                    cb.onCustomViewHidden();
                    return;
                }
                
                mContentView = findViewById(R.id.web_activity_root);
                
                mCustomViewContainer = new FrameLayout(NBAVideoWebActivity.this);
                mCustomViewContainer.setLayoutParams(layoutParameters);
                mCustomViewContainer.setBackgroundResource(android.R.color.black);
                
                v.setLayoutParams(layoutParameters);
                mCustomViewContainer.addView(v);
                
                mCustomView = v; 
                mCustomViewCallback = cb;
                
                mCustomViewContainer.setVisibility(View.VISIBLE);
                // addContentView layers the container over the existing layout rather than
                // replacing it, so the page stays underneath.
                addContentView(mCustomViewContainer, layoutParameters);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                titlebar.setVisibility(View.GONE);
                
            }

            @Override
            public void onHideCustomView() {
                if (mCustomView == null)
                    return;
                 
                mCustomView.setVisibility(View.GONE);
                
                mCustomViewContainer.removeView(mCustomView);
                mCustomView = null;
                mCustomViewContainer.setVisibility(View.GONE);
                mCustomViewContainer = null;
                // Tells the WebView fullscreen has ended, after the view has been detached from
                // the container.
                mCustomViewCallback.onCustomViewHidden();
                
                mContentView.setVisibility(View.VISIBLE);
                // Setting the saved root as the content view replaces everything in the content
                // area, which drops the overlay container added by addContentView.
                setContentView(mContentView);
                // Always returns to portrait, whatever the orientation was before fullscreen.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                titlebar.setVisibility(View.VISIBLE);
            }
            
        };
		webView.setWebChromeClient(customClient);
		showSpinner();
		String additionalUrlInfo = "lat="+BaseConfig.BEST_LAT+"&lng="+BaseConfig.BEST_LONG;
		if (url.contains("?")) {
			additionalUrlInfo = "&" + additionalUrlInfo;
		} else {
			additionalUrlInfo = "?" + additionalUrlInfo;
		}

		url = url + additionalUrlInfo;
		FS.trackWebView(webView);
		webView.loadUrl(url);
	}

	@Override
	public void onBackPressed(){
		// Order matters: leaving fullscreen takes priority over web history, and history over
		// closing the activity.
		if (mCustomViewContainer != null) {
			customClient.onHideCustomView();
    	} else if (webView.canGoBack()) { 
    		webView.goBack();
    	} else {
    		super.onBackPressed();
    	}
	}
	
	@Override
	protected void populateTitlebar() {
		titlebar.setCenterTitle(mTitle);
	}
	
	@Override
	public String getAnalyticsMajorString() {
		return analyticsMajorRes;
	}

	@Override
	public String getAnalyticsMinorString() {
		return analyticsMinorRes;
	}
	
}
