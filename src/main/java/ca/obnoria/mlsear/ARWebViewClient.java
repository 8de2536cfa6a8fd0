package ca.obnoria.mlsear;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fullstory.FS;

/**
 * Keeps the scene's navigation inside the AR web view and logs its loading. It attaches itself to the
 * web view it is given.
 */
public class ARWebViewClient extends WebViewClient {
  private static final String TAG = "ARWebViewClient";

  public ARWebViewClient(WebView view) {
    FS.setWebViewClient(view, this);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    return false;
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    FS.log_d(TAG, "Loading scene " + url);
  }

  @Override
  public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    FS.log_e(TAG, "Scene failed to load: " + request.getUrl() + " " + error.getDescription());
  }
}
