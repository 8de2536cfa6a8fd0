/*
 * Shows the camera-backed AR view, using the session and image database kept on the shared
 * ARService. The first onResume configures the session, attaches the web view through a
 * SumerianConnector and loads the scene URL. Later resumes only resume the session and the surface
 * view. The GL callbacks give the session its camera texture, display geometry and per-frame
 * updates. onDrawFrame draws each camera frame with the background renderer and then updates the
 * connector. service.session must already have been set, as IntroActivity does, before this screen
 * starts.
 */
package ca.obnoria.mlsear;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.fullstory.FS;
import com.google.ar.core.Config;
import com.google.ar.core.Frame;
import com.google.ar.core.exceptions.CameraNotAvailableException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ARActivity extends AppCompatActivity implements GLSurfaceView.Renderer {
  private static final String TAG = "ARActivity";

  private GLSurfaceView surfaceView;
  private ARService service;
  private final BackgroundRenderer backgroundRenderer = new BackgroundRenderer();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ar);
    // Registering here means ARService callbacks that use activeActivity refer to this screen
    // while it is shown.
    service = ARService.getInstance();
    service.setActiveActivity(this);
    surfaceView = findViewById(R.id.gl_surface_view);
    // Keeping the GL context across pauses keeps the camera texture, handed to the session in
    // onSurfaceCreated, valid after a resume.
    surfaceView.setPreserveEGLContextOnPause(true);
    surfaceView.setEGLContextClientVersion(2);
    // Requests 8 bits each for red, green, blue and alpha, a 16-bit depth buffer and no stencil;
    // onDrawFrame clears the depth buffer on every frame.
    surfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
    surfaceView.setRenderer(this);
    surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

    Button close = findViewById(R.id.close_button);
    close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        service.logEvent("ar_view_close_click", "", "BUTTON");
        System.exit(1);
      }
    });

    service.logEvent("ar_view_experience_init", "", "EXPERIENCE_INIT");
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      // Standard Android full-screen functionality.
      getWindow()
          .getDecorView()
          .setSystemUiVisibility(
              View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                  | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                  | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                  | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                  | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                  | View.SYSTEM_UI_FLAG_FULLSCREEN);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // The connector also serves as a first-time flag: once it is set, later resumes skip all
    // configuration and go straight to resuming the session and surface.
    if (service.sumerianConnector == null) {
      // Configure the session.
      Config config = new Config(service.session);
      // With LATEST_CAMERA_IMAGE, session.update() returns at once with the newest image instead
      // of waiting, which suits the continuous render mode set in onCreate.
      config.setUpdateMode(Config.UpdateMode.LATEST_CAMERA_IMAGE);
      config.setFocusMode(Config.FocusMode.AUTO);
      config.setPlaneFindingMode(Config.PlaneFindingMode.VERTICAL);
      config.setLightEstimationMode(Config.LightEstimationMode.DISABLED);
      // The support check runs before the image database is attached, so it covers only the focus,
      // plane and light settings.
      if (!service.session.isSupported(config)) {
        throw new RuntimeException("This device does not support AR");
      }
      // The database may still be filling here, because ARService's download tasks add images to
      // it asynchronously.
      config.setAugmentedImageDatabase(service.imageDatabase);

      service.session.configure(config);

      // Register AR event listener.
      WebView view = findViewById(R.id.activity_main_webview);
      new ARWebViewClient(view);
      service.sumerianConnector = new SumerianConnector(view, surfaceView);

      try {
        // A failure to load the scene is only logged; the session and surface are still resumed
        // below.
        service.sumerianConnector.loadUrl(service.sceneUrl);
      } catch (Exception e) {
        FS.log_d(TAG, "No active AR experience defined.");
      }
    }

    // If the camera is unavailable, the stack trace is printed and the surface view is resumed
    // anyway.
    try {
      service.session.resume();
    } catch (CameraNotAvailableException e) {
      e.printStackTrace();
    }
    surfaceView.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pausing the GL surface first stops onDrawFrame from calling session.update() on a session
    // that is already paused.
    surfaceView.onPause();
    if (service.session != null) {
      service.session.pause();
    }
  }

  /* SurfaceView */
  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    GLES20.glClearColor(0.1f, 0.1f, 0.1f, 1.0f);
    backgroundRenderer.createOnGlThread(/*context=*/ this);
    // Must run on the GL thread after createOnGlThread has made the texture, so the session writes
    // camera images into that texture.
    service.session.setCameraTextureName(backgroundRenderer.getTextureId());
  }

  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {
    GLES20.glViewport(0, 0, width, height);
    WindowManager wm;
    wm = getSystemService(WindowManager.class);
    // The session needs the current rotation and viewport size to map camera images onto the
    // surface; this runs again on every surface resize.
    service.session.setDisplayGeometry(wm.getDefaultDisplay().getRotation(), width, height);
  }

  @Override
  public void onDrawFrame(GL10 gl) {
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

    if (service.session == null) {
      return;
    }

    // Any throwable from updating, drawing or the connector is logged and that frame is skipped,
    // so the render thread keeps running.
    try {
      Frame frame = service.session.update();
      backgroundRenderer.draw(frame);
      service.sumerianConnector.update();

    } catch (Throwable t) {
      FS.log_e(TAG, "Exception on the OpenGL thread", t);
    }
  }
}
