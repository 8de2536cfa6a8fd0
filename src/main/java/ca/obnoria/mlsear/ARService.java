/*
 * Holds the app-wide AR state in a lazily created singleton: the ARCore session, the augmented
 * image database, the scene URL, the experience list and the activity currently shown.
 * downloadExperiences fetches a JSON config on a background task, counts every detection image
 * across all experiences and starts one download task per image. Each task adds its bitmap to the
 * image database and increments the downloaded counter. When that counter reaches the total,
 * checkReadyToContinue reveals the scan button on the intro screen. A failed fetch or image
 * instead goes to downloadFailed. init must supply a context before any download, because the
 * tasks and analytics read appContext.
 */
package ca.obnoria.mlsear;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.fullstory.FS;
import com.google.ar.core.AugmentedImageDatabase;
import com.google.ar.core.Session;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ARService {
  private static final String TAG = "ARService";
  /**
   * Created lazily by getInstance; the public Context constructor does not assign this field.
   */
  private static ARService instance = null;
  public static FirebaseAnalytics firebaseAnalytics;
  /**
   * Default config address, replaced in init by a string resource the first time a context is set.
   */
  public String experienceDataUrl = "https://ar-experiences.example/experiences-1.4.json";

  // Pulled from the experiences.json after loading.
  public JSONArray experiences;
  // Pulled from the experiences.json after loading.
  public String sceneUrl = "";
  public AugmentedImageDatabase imageDatabase;
  public SumerianConnector sumerianConnector;
  public Session session;
  /**
   * Both counters are doubles so the progress division is done in floating point; for example, 3
   * of 4 gives 0.75 rather than an integer 0.
   */
  public double totalImagesToDownload = 0;
  public double totalImagesDownloaded = 0;
  /**
   * Set when the last image is added; IntroActivity reads it to show the scan button again when
   * that screen is recreated.
   */
  public boolean isDetectionImagesLoaded = false;
  public Activity activeActivity;
  private Context appContext;

  private ARService() {
  }

  /**
   * Builds an instance that is never stored as the singleton, and it looks up analytics at once.
   */
  public ARService(Context args) {
    this.appContext = args;
    this.initialize();
  }

  /**
   * Only the first call takes effect; later calls with another context are ignored, so the config
   * URL is read once.
   */
  public void init(Context context) {
    if (this.appContext == null) {
      this.appContext = context;
      this.experienceDataUrl = context.getString(R.string.ar_experience_data_url);
    }
  }

  public static ARService getInstance() {
    if (instance == null) {
      instance = new ARService();
    }

    return instance;
  }

  private Context getContext() {
    return this.appContext;
  }

  /**
   * Static shortcut to the singleton's context, which stays null until init has run.
   */
  public static Context get() {
    return ARService.getInstance().getContext();
  }

  private void initialize() {
    firebaseAnalytics = FirebaseAnalytics.getInstance(this.appContext);
  }

  public void logEvent(String itemId, String itemName, String contentType) {
    // Looked up on every call because the singleton made by getInstance never runs initialize, so
    // the static field might otherwise be unset.
    firebaseAnalytics = FirebaseAnalytics.getInstance(this.appContext);

    Bundle bundle = new Bundle();
    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
    // All three values go into one SELECT_CONTENT event, with the item id carrying the event name,
    // for example "ar_view_close_click".
    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

    FS.log_d("FirebaseEvent", "ITEM_ID: " + itemId + ", ITEM_NAME: " + itemName + ", CONTENT_TYPE: " + contentType);
  }

  public void downloadExperiences() {
    // Random query value so the config is not served from a cache.
    Double timer = Math.floor(Math.random() * 100000) - 3000;
    totalImagesToDownload = 0;

    // The %f format prints six decimals, so a timer of 12345.0 appends "?12345.000000"; the values
    // range from -3000 to 96999.
    String url = String.format("%s?%f", experienceDataUrl, timer);

    // Inside the anonymous listener, this would refer to the listener, so the service is captured
    // here.
    final ARService _this = this;

    new ARConfigTask(appContext, new OnEventListener<JSONObject>() {
      @Override
      public void onSuccess(JSONObject JSONConfig) {
        try {
          _this.experiences = (JSONArray) JSONConfig.get("experiences");
          _this.sceneUrl = JSONConfig.getString("scene_url");
          // The total is counted before any download starts, so a task that finishes early
          // compares against the full count and not a partial one.
          _this.totalImagesToDownload = _this.getTotalImagesToDownload(_this.experiences);

          for (int i = 0; i < _this.experiences.length(); i++) {
            JSONObject experience = _this.experiences.getJSONObject(i);
            // Throws JSONException if an experience has no name, which stops the loop before that
            // experience's images are queued.
            experience.getString("name");

            JSONArray imagesToDownload = experience.getJSONArray("detection_images");

            for (int d = 0; d < imagesToDownload.length(); d++) {
              JSONObject image = imagesToDownload.getJSONObject(d);

              // execute runs these tasks on AsyncTask's default serial executor, so the images
              // download one after another.
              new ARImageDownloadTask(_this).execute(image);
            }
          }

        } catch (JSONException ex) {
          // Downloads queued before the bad entry keep running, but no later entries are queued.
          FS.log_e(TAG, "Could not find active AR experience.");
        }
      }

      @Override
      public void onFailure(Exception ex) {
        _this.downloadFailed(ex);
      }
    }).execute(url);
  }

  /** Stops the spinner and says that the experiences could not be loaded. */
  void downloadFailed(Exception ex) {
    FS.log_e(TAG, "Could not load the AR experiences.", ex);
    // Runs on the UI thread, because both callers reach it through onPostExecute.
    this.activeActivity.findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);
    Toast.makeText(this.activeActivity, R.string.ar_experiences_failed, Toast.LENGTH_LONG).show();
  }

  public void setActiveActivity(Activity activity) {
    this.activeActivity = activity;
  }

  public void checkReadyToContinue() {
    // Both counters hold whole numbers, so the exact comparison works; the method only returns
    // early until the last image is counted.
    if (this.totalImagesDownloaded != this.totalImagesToDownload) {
      return;
    }

    final Activity serviceActiveActivity = this.activeActivity;
    // Posted to the UI thread because the image tasks call this from doInBackground.
    serviceActiveActivity.runOnUiThread(new Runnable() {
      public void run() {
        IntroActivity activity = (IntroActivity) serviceActiveActivity;
        ProgressBar progressBar = activity.findViewById(R.id.progress_bar);
        Button scanButton = activity.findViewById(R.id.scan_button);
        ImageView nineteenText = activity.findViewById(R.id.nineteen_text);

        progressBar.setVisibility(View.INVISIBLE);
        scanButton.setVisibility(View.VISIBLE);
        nineteenText.setVisibility(View.VISIBLE);
      }
    });
  }

  /**
   * The height parameter comes before the width; for example, a bitmap 200 wide and 100 high,
   * resized with newHeight 50 and newWidth 100, is scaled by 0.5 on both axes.
   */
  public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
    int width = bm.getWidth();
    int height = bm.getHeight();
    float scaleWidth = ((float) newWidth) / width;
    float scaleHeight = ((float) newHeight) / height;
    // CREATE A MATRIX FOR THE MANIPULATION
    Matrix matrix = new Matrix();
    // RESIZE THE BIT MAP
    matrix.postScale(scaleWidth, scaleHeight);

    // "RECREATE" THE NEW BITMAP
    return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
  }

  /**
   * If any experience throws JSONException, the method logs it and returns 0, even when earlier
   * experiences were counted, because total is set only after the loop.
   */
  public int getTotalImagesToDownload(JSONArray experiences) {
    int total = 0;
    try {
      int count = 0;
      for (int i = 0; i < experiences.length(); i++) {
        JSONObject experience = experiences.getJSONObject(i);
        JSONArray imagesToDownload = experience.getJSONArray("detection_images");
        count = count + imagesToDownload.length();
      }
      total = count;
    } catch (JSONException ex) {
      FS.log_e(TAG, "Could not find active AR experience.");
    }

    return total;
  }

  public interface OnEventListener<T> {
    public void onSuccess(T object);

    public void onFailure(Exception e);
  }

  /**
   * This is an inner class, so it is tied to the ARService that started it.
   */
  class ARConfigTask extends AsyncTask<String, Void, JSONObject> {
    private JSONObject payload;
    private OnEventListener<JSONObject> callBack;
    private Exception exception;
    private Context context;

    public ARConfigTask(Context context, OnEventListener callback) {
      this.callBack = callback;
      this.context = context;
    }

    /**
     * The parsed config is kept in payload and any exception in exception; the null return value
     * is not used, because onPostExecute reads those fields.
     */
    protected JSONObject doInBackground(String... urls) {
      URL url;

      try {
        try {
          url = new URL(urls[0]);
          JSONParser jParser = new JSONParser();

          this.payload = jParser.getJSONFromUrl(url.toString(), null);
        } catch (Exception e) {
          this.exception = e;
        }
      } catch (Throwable t) {
      }

      return null;
    }

    /**
     * Runs on the UI thread, so the listener callbacks can update views directly.
     */
    protected void onPostExecute(JSONObject config) {
      if (this.callBack != null) {
        if (this.exception == null) {
          callBack.onSuccess(this.payload);
        } else {
          this.callBack.onFailure(this.exception);
        }
      }
    }
  }

  class ARImageDownloadTask extends AsyncTask<JSONObject, Void, Void> {
    private ARService service;
    private Exception exception;

    public ARImageDownloadTask(ARService service) {
      this.service = service;
    }

    /**
     * Each image needs url, scale and name. If anything fails, the exception is kept and
     * onPostExecute ends the download as failed.
     */
    protected Void doInBackground(JSONObject... imagedata) {
      String url;
      URL imageUrl;
      Bitmap bitmap = null;

      try {
        try {
          url = imagedata[0].getString("url");
          // ARCore's addImage takes this value as the image's physical width in meters.
          Float scale = (float) imagedata[0].getDouble("scale");
          String name = imagedata[0].getString("name");

          imageUrl = new URL(url);
          URLConnection connection = imageUrl.openConnection();

          HttpURLConnection httpConnection = (HttpURLConnection) FS.urlconnection_wrapInstance(connection);
          // make the connection ready to receive data transfer
          httpConnection.setDoInput(true);

          // invoke connection.connect() explicitly to send the request
          httpConnection.connect();

          // Decode the bitmap from the response; the stream is closed and the connection let go
          // whether or not it succeeds.
          try (InputStream inputStream = httpConnection.getInputStream()) {
            bitmap = BitmapFactory.decodeStream(inputStream);
          } finally {
            httpConnection.disconnect();
          }

          // The image is registered under the name from the JSON entry, which is the name the
          // session reports when it detects that image.
          this.service.imageDatabase.addImage(name, bitmap, scale);

          ProgressBar progressBar = ((IntroActivity) ARService.this.activeActivity)
              .findViewById(R.id.progress_bar);

          // Only successful images are counted, so after any failure the total is never reached
          // and the scan button stays hidden.
          ARService.this.totalImagesDownloaded += 1;
          // For example, 3 of 8 images gives 0.375, which the cast below turns into progress 37.
          double percentageDownloaded = ARService.this.totalImagesDownloaded / ARService.this.totalImagesToDownload;

          FS.log_e(TAG, ARService.this.totalImagesToDownload + " / " + ARService.this.totalImagesDownloaded + " ("
              + percentageDownloaded + ") " + url);

          progressBar.setProgress((int) (percentageDownloaded * 100));

          // Exactly one task, the one that adds the last image, sees the counts match and triggers
          // readiness.
          if (ARService.this.totalImagesToDownload == ARService.this.totalImagesDownloaded) {
            ARService.this.isDetectionImagesLoaded = true;
            ARService.this.checkReadyToContinue();
          }
        } catch (Exception e) {
          this.exception = e;
        }
      } catch (Throwable t) {
      }

      return null;
    }

    protected void onPostExecute(Void result) {
      // A failure in any image task hides the spinner and shows the failure toast.
      if (this.exception != null) {
        ARService.this.downloadFailed(this.exception);
      }
    }
  }
}
