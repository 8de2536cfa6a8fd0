/*
 * Shows an HTML fragment passed in the intent instead of fetching a page, reusing WebActivity's
 * settings and clients. onCreate reads and wraps the fragment before super.onCreate, and
 * populateViews loads it with url as the base.
 */
package com.belravel.nba.mobile.web;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.fullstory.FS;
import com.oneup.raptors.R;
import com.belravel.common.android.util.DLog;

public class StaticHtmlWebActivity extends WebActivity {

	public static final String EXTRA_STATIC_HTML = "Static html chunk web activity extra";
	
	private String html;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		DLog.v("Calling onCreate() in Campaign Display Activity");
		Intent intent = getIntent();
		html = intent.getStringExtra(EXTRA_STATIC_HTML);
		
		// Wraps bare fragments: "<p>Hi</p>" becomes "<html><body><p>Hi</p></body></html>". The
		// checks match only the exact lowercase tags "<body>" and "<html>".
		if(!html.contains("<body>")){
			html="<body>"+html+"</body>";
		}
		
		if(!html.contains("<html>")){
			html="<html>"+html+"</html>";
		}
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void populateViews() {
		
		setContentView(R.layout.web_activity);
				
		webView = findViewById(R.id.web_activity_web);

		initWebSettings();

		// Assigns the inherited webViewClient field and installs the same client through FS in one
		// step.
		FS.setWebViewClient(webView, webViewClient = getWebViewClient());
		webView.setWebChromeClient(getWebChromeClient());

		FS.trackWebView(webView);
		// Using url as the base lets relative links in the fragment resolve against it; the
		// history URL is empty.
		webView.loadDataWithBaseURL(url,html,"text/html","UTF-8","");
	}
}
