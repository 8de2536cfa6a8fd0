/*
 * Runs one prepared OkHttp request off the main thread and reports the outcome to a Callback on
 * the Android main thread. execute chains fetching the shared cached client, a blocking call and
 * delivery, and keeps the Subscription so cancel can stop delivery later.
 */
package com.belravel.common.android.network;

import com.fullstory.FS;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * An Rx wrapper for a OkHttp Request. This is to be used for non-Retrofit requests.
 */
public class RxAsyncNetworkTask {

    private static final String TAG = "RxAsyncNetworkTask";

    private Request mRequest;
    /**
     * Holds only the latest subscription; calling execute again overwrites it, so cancel affects
     * just the most recent run.
     */
    private Subscription mSubscription;

    public RxAsyncNetworkTask(Request request) {
        mRequest = request;
    }

    /**
     * Executes the mRequest
     * @param callback - returns the response via this callback
     * @return instance of this task
     */
    public RxAsyncNetworkTask execute(final Callback callback) {

        // subscribeOn puts both the client lookup and the blocking execute on the io scheduler,
        // while observeOn moves onNext and onError to the main thread.
        mSubscription = Observable
                .fromCallable(new Callable<OkHttpClient>() {
                    @Override
                    public OkHttpClient call() throws Exception {
                        return OkConnectionFactory.getCachedClient();
                    }
                })
                .map(new Func1<OkHttpClient, Response>() {
                    @Override
                    public Response call(OkHttpClient okHttpClient) {
                        try {
                            FS.log_d(TAG, "Request URL: " + mRequest.url());
                            // A non-2xx status returns normally here and reaches onResponse; only
                            // thrown failures reach onFailure.
                            return okHttpClient.newCall(mRequest).execute();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Ends the stream, so the callback's onFailure gets the error.
                            throw Exceptions.propagate(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any Throwable, including one from the client lookup, is wrapped in a new
                        // IOException, so the original failure is found in the cause chain.
                        callback.onFailure(new IOException(e));
                    }

                    @Override
                    public void onNext(Response response) {
                        callback.onResponse(response);
                    }
                });

        return this;
    }

    /**
     * Cancels calls for this task.
     */
    public void cancel() {
        // Before execute, or after unsubscribing, this does nothing. Unsubscribing stops delivery
        // to the callback, but nothing here cancels an OkHttp call that is already running.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public interface Callback {
        void onResponse(Response response);

        void onFailure(IOException e);
    }
}
