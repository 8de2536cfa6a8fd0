/*
 * Runs WebFragment inside WebFragmentExample and calls its WebViewClient and WebChromeClient
 * directly. It checks that the extras URL loads unchanged, that a JS_ALERT link shows a dialog
 * whose OK runs the page's callback, that other yc links start their screen, that the camera
 * chooser asks for a content Uri, and that a link no app takes is still reported as handled.
 */
package com.belravel.nba.mobile.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.oneup.raptors.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** WebFragment in its example screen (README). */
@RunWith(RobolectricTestRunner.class)
public class WebFragmentTest {

    @Test
    public void fragmentLoadsTheExtrasPage_jsAlertRunsCallback_ycLinksResolve() {
        // The query "?a=1" checks that the URL is loaded exactly as given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebFragmentExample.class)
                .putExtra("YinzMenuActivity url param", WebScreensTest.PAGE + "?a=1");
        WebFragmentExample host = Robolectric.buildActivity(WebFragmentExample.class, intent).setup().get();

        // The fragment's WebView uses the same id as WebActivity's layout.
        WebView webView = host.findViewById(R.id.web_activity_web);
        ShadowWebView web = shadowOf(webView);
        WebViewClient client = web.getWebViewClient();
        assertEquals(WebScreensTest.PAGE + "?a=1", web.getLastLoadedUrl());

        // the page's JS alert: a popup whose OK runs the page's callback
        assertTrue(client.shouldOverrideUrlLoading(webView, "yc://action/JS_ALERT?title=Saved&message=Done&js_callback=done()"));
        // Lets the dialog be shown before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message comes from the link's message parameter.
        assertEquals("Done", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK loads "javascript:" followed by the js_callback value.
        assertEquals("javascript:done()", web.getLastLoadedUrl());

        // other app links open their screen
        assertTrue(client.shouldOverrideUrlLoading(webView, "yc://feature/WEB?url=http%3A%2F%2Flocalhost%3A8765%2Fother"));
        // The yc WEB link started WebActivity.
        assertEquals(WebActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cameraGetsAContentUri_linksNoAppTakesAreDropped() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebFragmentExample.class)
                .putExtra(WebActivity.EXTRA_ENABLE_CAMERA_CAPTURE, true);
        WebFragmentExample host = Robolectric.buildActivity(WebFragmentExample.class, intent).setup().get();
        WebView webView = host.findViewById(R.id.web_activity_web);

        // True means the fragment took the chooser; the callback ignores what it gets.
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> { }, null));
        // The camera intent is started for a result and its output is a content Uri, not a file
        // path.
        Uri output = shadowOf(host).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());

        // With this set, starting an intent that nothing resolves throws; the assert below shows
        // the tel: link is dropped without an exception.
        shadowOf(host.getApplication()).checkActivities(true);   // the device has no dialer
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:4165550100"));
    }
}
