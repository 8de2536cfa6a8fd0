package ca.obnoria.mlsear;

import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.ar.core.AugmentedImage;
import com.google.ar.core.Session;
import com.google.ar.core.TrackingState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Joins the AR session to the scene web page shown over the camera view. Each frame, update() reads the
 * augmented images of the session and, when their tracking changed, hands them to the scene's
 * ARBridge.imageTrackingUpdate(images) on the UI thread.
 */
public class SumerianConnector {
  private final WebView webView;
  private final GLSurfaceView surfaceView;
  private String lastImages = "[]";

  public SumerianConnector(WebView webView, GLSurfaceView surfaceView) {
    this.webView = webView;
    this.surfaceView = surfaceView;
    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);
    settings.setMediaPlaybackRequiresUserGesture(false);
    // The scene is drawn over the camera image.
    webView.setBackgroundColor(Color.TRANSPARENT);
  }

  /** Loads the scene; a null or empty URL throws IllegalArgumentException. */
  public void loadUrl(String url) {
    if (url == null || url.isEmpty()) {
      throw new IllegalArgumentException("No scene URL");
    }
    webView.loadUrl(url);
  }

  /** Runs on the GL thread after the session update. */
  public void update() throws JSONException {
    Session session = ARService.getInstance().session;
    if (session == null) {
      return;
    }
    JSONArray images = new JSONArray();
    for (AugmentedImage image : session.getAllTrackables(AugmentedImage.class)) {
      if (image.getTrackingState() == TrackingState.TRACKING) {
        images.put(new JSONObject()
            .put("name", image.getName())
            .put("index", image.getIndex())
            .put("width", image.getExtentX())
            .put("viewWidth", surfaceView.getWidth())
            .put("viewHeight", surfaceView.getHeight()));
      }
    }
    final String current = images.toString();
    if (current.equals(lastImages)) {
      return;
    }
    lastImages = current;
    webView.post(new Runnable() {
      @Override
      public void run() {
        webView.evaluateJavascript("window.ARBridge && ARBridge.imageTrackingUpdate(" + current + ");", null);
      }
    });
  }
}
