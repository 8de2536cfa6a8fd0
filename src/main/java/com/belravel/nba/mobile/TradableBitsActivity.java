/*
 * Shows the page for one contest in a WebView, building the page URL from the signed-in user's
 * profile details. onCreate sets up the WebView and the title. If a contest id extra is present,
 * it subscribes to the profile observable on an IO thread and handles results on the main thread,
 * where each profile builds the URL and loads it. onDestroy cancels that subscription, and the
 * inner WebViewClient keeps link navigation inside the same WebView.
 */
package com.belravel.nba.mobile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fullstory.FS;
import com.oneup.raptors.R;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.profile.Profile;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TradableBitsActivity extends YinzMenuActivity {

    /**
     * Read from EXTRA_CONTEST_ID in onCreate and used as the last path segment of the page URL.
     */
    String contestID;
    Profile mProfile;
    Context context;

    /**
     * Held so onDestroy can unsubscribe; stays null when the contest id extra is missing.
     */
    Subscription mSubscription;
    String first_name,last_name,email;
    public static final String EXTRA_CONTEST_ID = "TradableBits Integration contest id";
    public static final String EXTRA_PAGE_TITLE = "TradableBits Promotion Title";


    WebView webView;



    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        setContentView(R.layout.web_activity);

        webView = findViewById(R.id.web_activity_web);
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are enabled before any URL is loaded.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        FS.setWebViewClient(webView, new TradableBitsWebViewClient());


        if (getIntent().hasExtra(EXTRA_PAGE_TITLE))
        {
            DLog.v("TradableBitstest","got title as "+getIntent().getStringExtra(EXTRA_PAGE_TITLE));
            setTitle(getIntent().getStringExtra(EXTRA_PAGE_TITLE));
        }

        // Without a contest id no URL is built; the else branch only shows an error toast and the
        // WebView stays empty.
        if (getIntent().hasExtra(EXTRA_CONTEST_ID)){
            contestID = getIntent().getStringExtra(EXTRA_CONTEST_ID);

            // Profile loading runs on the IO scheduler, while onNext and onError run on the main
            // thread, which the WebView and Toast calls require.
            mSubscription = Profile.getProfileObservable()
            .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Profile>() {
                        Uri.Builder uriBuilder = new Uri.Builder();

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(TradableBitsActivity.this, "Something went wrong! Please try again later.", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onNext(Profile profile) {

                            // ANDROID_ID is sent as user_key, giving the page a per-device
                            // identifier alongside the profile fields.
                            String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

                            DLog.v("TradableBitsCheck","DeviceID : "+android_id);
                            TradableBitsActivity.this.mProfile = profile;
                            first_name = profile.getFirstName();
                            last_name = profile.getLastName();
                            email = profile.getEmail();

                            uriBuilder
                                    .scheme("https")
                                    .authority(getResources().getString(R.string.mlse_tradablebits_base_url))
                                    .appendPath(getResources().getString(R.string.mlse_tradablebits_path_one))
                                    .appendPath(contestID)
                                    .appendQueryParameter("first_name",first_name)
                                    .appendQueryParameter("last_name",last_name)
                                    .appendQueryParameter("email",email)
                                    .appendQueryParameter("user_key",android_id)
                                    .appendQueryParameter("network",getResources().getString(R.string.mlse));
                            String finalUrl = uriBuilder.build().toString();
                            DLog.v("TradableBitsCheck","requestURL : "+finalUrl);
                            FS.trackWebView(webView);
                            webView.loadUrl(finalUrl);

                        }
                    });

        }else
            Toast.makeText(TradableBitsActivity.this, "Something went wrong! Please try again later.", Toast.LENGTH_SHORT).show();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a late onNext from loading a URL into the WebView of a destroyed
        // activity.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    private class TradableBitsWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url)
        {                FS.trackWebView(webView);
            // Loading the URL here and returning true keeps every followed link inside this
            // WebView instead of handing it to another app.
            webView.loadUrl(url);
            return true;
        }
    }



    /**
     * The returned intent carries no extras, so callers must add EXTRA_CONTEST_ID and optionally
     * EXTRA_PAGE_TITLE, or the activity only shows the error toast.
     */
    public static Intent buildIntent(final Context context)
    {
        return new Intent(context, TradableBitsActivity.class);
    }


}
