/*
 * Connects a WebView's page events to the hosting Activity. JavaScript console output goes to the
 * debug log, and geolocation prompts are answered from a fixed flag. File inputs launch either the
 * camera or the system chooser with startActivityForResult. Between the launch and the activity
 * result, the page's pending callback is kept in a field, along with the target picture URI when
 * the camera is used. The accessors expose these so the code handling that result can answer the
 * page and reset them.
 */
package com.belravel.nba.mobile.accounts;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.belravel.common.android.util.DLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** WebActivity's chrome client: console log, geolocation, file inputs by camera (request 99) or chooser (666). */
public class YinzWebChromeClient extends WebChromeClient {

    public static final int FILE_CHOOSER_REQUEST = 666;
    public static final int PICTURE_CAPTURE_REQUEST = 99;

    private final Activity activity;
    private final boolean enableGeo;
    private final boolean enableCameraCapture;

    /**
     * Only one request of each kind is held, so a new file input overwrites the earlier callback.
     */
    private ValueCallback<Uri[]> fileChooserCallback;
    private ValueCallback<Uri[]> cameraCaptureCallback;
    private ValueCallback<Uri> oldApiCameraCaptureCallback;
    private Uri currentPictureUrl;

    public YinzWebChromeClient(Activity activity, boolean enableGeo, boolean enableCameraCapture) {
        this.activity = activity;
        this.enableGeo = enableGeo;
        this.enableCameraCapture = enableCameraCapture;
    }

    /**
     * Returning true marks the message as handled, so WebView does not print it on its own as
     * well.
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        DLog.v("JS Console: " + consoleMessage.message() + " -- From line "
                + consoleMessage.lineNumber() + " of "
                + consoleMessage.sourceId());
        return true;
    }

    /**
     * Passing false as the retain argument means the answer is not remembered, so the page's next
     * request prompts again and gets the same enableGeo answer.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        DLog.v("Calling back onGeoLocationPermissionShowPrompt: origin: " + origin + " enabled: " + enableGeo);
        callback.invoke(origin, enableGeo, false);
    }

    /**
     * When camera capture is enabled, every file input opens the camera, whatever the input
     * accepts. Returning true tells WebView this client will answer the callback later. Returning
     * false after a failed chooser launch drops the stored callback and lets WebView cancel the
     * request.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (enableCameraCapture) {
            cameraCaptureCallback = filePathCallback;
            activity.startActivityForResult(pictureIntent(), PICTURE_CAPTURE_REQUEST);
            return true;
        }

        fileChooserCallback = filePathCallback;
        try {
            activity.startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER_REQUEST);
        } catch (ActivityNotFoundException e) {
            fileChooserCallback = null;
            return false;
        }
        return true;
    }

    // Older file chooser callback used by some devices
    public void openFileChooser(ValueCallback<Uri> valueCallback, String type, String capture) {
        if (enableCameraCapture) {
            oldApiCameraCaptureCallback = valueCallback;
            activity.startActivityForResult(pictureIntent(), PICTURE_CAPTURE_REQUEST);
        }
    }

    /**
     * As a side effect, records the content URI the camera is told to write to, replacing any
     * earlier one. The file name comes from the clock time: at 14:05:09 it is 140509.jpg, placed
     * in the app's external Pictures folder.
     */
    private Intent pictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        SimpleDateFormat df1 = new SimpleDateFormat("HHmmss");
        File pictureFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), df1.format(Calendar.getInstance().getTime()) + ".jpg");
        // shared through the app's file provider: a file:// uri may not leave the app
        currentPictureUrl = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", pictureFile);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, currentPictureUrl);
        return takePictureIntent;
    }

    public ValueCallback<Uri[]> getFileChooserCallback() {
        return fileChooserCallback;
    }

    public void setFileChooserCallback(ValueCallback<Uri[]> fileChooserCallback) {
        this.fileChooserCallback = fileChooserCallback;
    }

    public ValueCallback<Uri[]> getCameraCaptureCallback() {
        return cameraCaptureCallback;
    }

    public void setCameraCaptureCallback(ValueCallback<Uri[]> cameraCaptureCallback) {
        this.cameraCaptureCallback = cameraCaptureCallback;
    }

    public ValueCallback<Uri> getOldApiCameraCaptureCallback() {
        return oldApiCameraCaptureCallback;
    }

    public void setOldApiCameraCaptureCallback(ValueCallback<Uri> oldApiCameraCaptureCallback) {
        this.oldApiCameraCaptureCallback = oldApiCameraCaptureCallback;
    }

    public Uri getCurrentPictureUrl() {
        return currentPictureUrl;
    }

    public void setCurrentPictureUrl(Uri currentPictureUrl) {
        this.currentPictureUrl = currentPictureUrl;
    }
}
