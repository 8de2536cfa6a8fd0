/*
 * Plays a stream by loading a Flash player page bundled in the app assets into a WebView, passing
 * the stream URL and the screen size as query parameters. onCreate reads the URL, title and
 * analytics strings from intent extras before super.onCreate and populateViews run. A spinner
 * shown before the load is hidden by the WebViewClient when the page finishes, and every link the
 * page tries to open is blocked, so the player page stays in place. The WebView is freed and
 * destroyed in onDestroy, and cookie sync runs only between onResume and onPause.
 */
package com.belravel.nba.mobile.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fullstory.FS;
import com.oneup.raptors.R;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.common.android.util.DLog;

public class RtmpWebActivity extends YinzActivity {

	/**
	 * populateViews appends the stream URL right after src=, followed by the height, width and
	 * autoPlay parameters.
	 */
	public static final String BASE_URL = "file:///android_asset/media/strobe_media_playback.swf?src=";
	
	public static final String EXTRA_URL = "Web activity extra url";
	public static final String EXTRA_TITLE = "Web activity extra title";
	public static final String EXTRA_HEADERS = "Web activity extra headers";

	public static final String EXTRA_ANALYTICS_MAJOR_RES = "Web activity extra analytics major res";
	public static final String EXTRA_ANALYTICS_MINOR_RES = "Web activity extra analytics minor res";

	protected String title;
	protected String url;
	
	protected String analyticsMajorRes;
	protected String analyticsMinorRes;

	protected WebView webView;

	/**
	 * Either view may be missing from the layout, so the show and hide methods act only when both
	 * are found.
	 */
	private ProgressSpinner spinner;
	private View spinnerFrame;
	
	private class YinzWebViewClient extends WebViewClient {

		   @Override
		    public void onPageStarted(WebView view, String url, Bitmap favicon) {
		        super.onPageStarted(view, url, favicon);
		    }    

		    @Override
		    public void onPageFinished(WebView view, String url) {
		    	RtmpWebActivity.this.postHideSpinner();
		        super.onPageFinished(view, url);
		    }  

		    @Override
		    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
		    	DLog.v("Rtmp WebView Error: code: "+errorCode+" description: "+description+" failing url: "+failingUrl);
		    }
		    
		    /**
		     * Returning true for every URL means the WebView never navigates away from the player
		     * page.
		     */
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url){
		    	return true;
		    }
}
	
	/**
	 * Extras are read first because populateViews, called after super.onCreate, builds the load
	 * URL from the url field.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		
		url = intent.getStringExtra(EXTRA_URL);
		title = intent.getStringExtra(EXTRA_TITLE);
		analyticsMajorRes = intent.getStringExtra(EXTRA_ANALYTICS_MAJOR_RES);
		analyticsMinorRes = intent.getStringExtra(EXTRA_ANALYTICS_MINOR_RES);
		if(analyticsMajorRes!=null){
			DLog.v("AnalyticsMajorRes: "+analyticsMajorRes);
		}
		
		CookieSyncManager.createInstance(this);
		
		super.onCreate(savedInstanceState);
		populateViews();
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
	
	protected void populateViews() {
		
		super.setContentView(R.layout.rtmp_web_activity);
		spinner = super.findViewById(R.id.rtmp_activity_spinner);
		spinnerFrame = super.findViewById(R.id.rtmp_activity_frame_spinner);
		webView = findViewById(R.id.rtmp_activity_web);

		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(true);
		settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		settings.setJavaScriptEnabled(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		
		FS.setWebViewClient(webView, new YinzWebViewClient());
		
		webView.setVerticalScrollbarOverlay(true);

		String height = "";
		String width = "";
		
		try{
			// Uses the default display size in pixels; for example, a 1080×1920 display gives
			// &height=1920&width=1080. If any step throws, both values end up empty, giving
			// &height=&width=.
			Display dm = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			height = String.valueOf(dm.getHeight());
			width = String.valueOf(dm.getWidth());
		} catch(Exception e){
			height = "";
		}
		
		showSpinner();
		
		FS.trackWebView(webView);
		webView.loadUrl(BASE_URL + url + "&height=" + height + "&width=" + width + "&autoPlay=true"
				+ "");

		// transparent background
		webView.setBackgroundColor(Color.TRANSPARENT);
	}
	
	@Override
	public void onBackPressed(){
		if(webView.canGoBack()==true){
			webView.goBack();
		} else {
			super.onBackPressed();	
		}
	}
	
	@Override
	protected void onDestroy(){
		DLog.v("Calling onDestroy() in RtmpWebActivity");
		// Releases the WebView before super.onDestroy, while the field still refers to the
		// inflated view.
		webView.freeMemory();
		webView.destroy();
		super.onDestroy();
	}
	
	@Override
	public String getAnalyticsMajorString() {
		return analyticsMajorRes;
	}

	@Override
	public String getAnalyticsMinorString() {
		return analyticsMinorRes;
	}
	
	/**
	 * Show the spinner 
	 */
	protected void showSpinner(){
		// A no-op if either view was not found in the layout.
		if (spinnerFrame != null && spinner != null) {
			spinnerFrame .setVisibility(View.VISIBLE);
			spinner.startAnimation();
		}
	}
	
	/**
	 * Hide the spinner
	 */
	protected void hideSpinner(){
		if (spinnerFrame != null && spinner != null) {
			spinnerFrame.setVisibility(View.GONE);
			spinner.stopAnimation();
		}
	}
	
	/**
	 * Show the spinner, on the main thread
	 */
	protected void postShowSpinner(){
		// runOnUiThread runs at once when already on the UI thread; otherwise it posts. This lets
		// WebViewClient callbacks hide the spinner safely.
		this.runOnUiThread(new Runnable(){
			public void run(){
				showSpinner();
			}
		});
	}
	
	/**
	 * Hide the spinner, on the main thread
	 */
	protected void postHideSpinner(){
		this.runOnUiThread(new Runnable(){
			public void run(){
				hideSpinner();
			}
		});
	}
}
