/*
 * A screen base whose single load starts in onPostCreate and is cancelled in onDestroy through the
 * one held subscription. load() zips three subclass observables into one request URL, then runs a
 * blocking OkHttp call inside map, so the request and parsing happen on the io scheduler and only
 * the result or error reaches the main thread.
 */
package com.belravel.common.android.loading;

import android.os.Bundle;

import com.google.gson.Gson;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

/**
 * A screen that loads its data once it is built: it GETs the URL (base + path, with the
 * additional query parameters and the app's default ones) on the io scheduler, reads the body as
 * a T (the String itself, or Gson for other classes) and hands it to {@link #onDataAvailable} on
 * the main thread. A failed load only hides the spinner.
 */
public abstract class RxLoadingActivity<T> extends YinzMenuActivity {

    private Subscription loadSubscription;

    protected abstract void onDataAvailable(T data);

    protected abstract Class<T> getClazz();

    protected abstract Observable<String> getLoadingUrlObservable();

    protected abstract Observable<String> getLoadingPathObservable();

    protected abstract Observable<Map<String, String>> getAdditionalParametersMapObservable();

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        load();
    }

    protected void load() {
        showSpinner();
        // zip pairs the nth item of each observable, so no request starts until all three have
        // emitted, and each further full set starts another request.
        loadSubscription = Observable.zip(getLoadingUrlObservable(), getLoadingPathObservable(),
                getAdditionalParametersMapObservable(), new Func3<String, String, Map<String, String>, String>() {
                    @Override
                    public String call(String url, String path, Map<String, String> parameters) {
                        // The subclass's map is copied, not changed; putAll runs afterwards, so a
                        // default parameter replaces an extra one of the same name, e.g.
                        // platform=web becomes platform=android.
                        Map<String, String> query = new HashMap<>(parameters);
                        query.putAll(ConnectionFactory.DEFAULT_PARAMETERS);
                        return ConnectionFactory.addQueryParameters(url + path, query);
                    }
                })
                .map(new Func1<String, T>() {
                    @Override
                    public T call(String url) {
                        Request request = new Request.Builder().url(url)
                                .headers(Headers.of(ConnectionFactory.DEFAULT_HEADERS)).get().build();
                        try (Response response = OkConnectionFactory.getCachedClient().newCall(request).execute()) {
                            if (!response.isSuccessful()) {
                                // Anything thrown inside map reaches the error action below, so
                                // this status check ends in the spinner being hidden.
                                throw new IllegalStateException("HTTP " + response.code() + " for " + url);
                            }
                            String body = response.body().string();
                            // String screens get the raw body; any other class is filled from the
                            // JSON by Gson.
                            return getClazz() == String.class ? getClazz().cast(body) : new Gson().fromJson(body, getClazz());
                        } catch (java.io.IOException e) {
                            // Func1 cannot throw checked exceptions, so the IOException is wrapped
                            // to reach the same error path.
                            throw new IllegalStateException(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T data) {
                        hideSpinner();
                        onDataAvailable(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DLog.e("RxLoadingActivity load failed", throwable);
                        hideSpinner();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops results from being delivered to the destroyed activity.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
    }
}
