/*
 * Runs a one-shot GET for the URL given to newInstance while the dialog is resumed. A new
 * OkHttpClient executes the request on the io scheduler, the response is cut down to one header
 * value and closed, and that value arrives on the main thread. A non-null value goes to the app's
 * URL resolver with the hosting activity, and the dialog then dismisses. mSubscription ties the
 * request to the resume/pause cycle: each resume sends it again and each pause cancels delivery.
 */
package com.belravel.nba.mobile.application.smartlinking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.oneup.raptors.R;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Requests a URL in the background. If the response carries an X-BelraVel-YCURL header, it opens
 * that app URL and closes itself.
 */
public class SmartLinkingDialogFragment extends DialogFragment {

    /**
     * The URL travels in the fragment arguments, which Android restores when it recreates the
     * fragment.
     */
    private static final String KEY_URL = "key_url";
    private Subscription mSubscription;

    public static SmartLinkingDialogFragment newInstance(String url) {

        SmartLinkingDialogFragment frag = new SmartLinkingDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_smart_linking, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        mSubscription = makeNetworkRequest();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unsubscribing drops a result that arrives after pause, so no navigation or dismiss
        // happens in the background; the next onResume sends a fresh request.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    private Subscription makeNetworkRequest() {
        return Observable
                .fromCallable(new Callable<OkHttpClient>() {
                    @Override
                    public OkHttpClient call() throws Exception {
                        return new OkHttpClient();
                    }
                })
                .map(new Func1<OkHttpClient, Response>() {
                    @Override
                    public Response call(OkHttpClient okHttpClient) {
                        Request request = new Request.Builder()
                                .get()
                                .header("User-Agent", "mobile android")
                                .url(getArguments().getString(KEY_URL))
                                .build();
                        try {
                            // execute blocks, which is why the chain subscribes on the io
                            // scheduler; a network failure is only logged and yields null.
                            return okHttpClient.newCall(request).execute();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response response) {
                        // try-with-resources closes the response once the header is read,
                        // releasing its connection; the body is never read.
                        try (Response answer = response) {
                            // OkHttp returns null here when the response has no such header.
                            return answer.header("X-BelraVel-YCURL");
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(buildYCUrlSubscriber());
    }

    private Subscriber<String> buildYCUrlSubscriber() {
        return new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String ycUrl) {
                // A null value means the response had no link header, and the dialog then stays
                // open.
                if (ycUrl != null) {
                    YCUrlResolver.get().resolveUrl(ycUrl, getActivity());
                    dismiss();
                }
            }
        };
    }
}
