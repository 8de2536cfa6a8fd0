/*
 * Fetches the pre-roll ad config from the base URL plus a path held in a string resource, using
 * the cached OkHttp client, and maps it with Gson. Nothing is fetched until the Observable is
 * subscribed to.
 */
package com.belravel.common.android.ads;

import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.google.gson.Gson;
import com.oneup.raptors.R;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;

/** The app's ad settings, read from the server. */
public class AdService {

    /** Emits the pre-roll config (JSON at the path string preroll_config_path), or an error. */
    public static Observable<PrerollConfig> getPrerollConfigObservable() {
        // fromCallable runs the request on the subscribing thread at subscription, and any
        // exception thrown reaches the subscriber as onError.
        return Observable.fromCallable(() -> {
            String url = Config.getBaseUrl() + BaseApplication.getInstance().getString(R.string.preroll_config_path);
            Request request = new Request.Builder().url(url).build();
            // try-with-resources closes the response, which releases its connection, after parsing
            // or on a throw.
            try (Response response = OkConnectionFactory.getCachedClient().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("Preroll config: HTTP " + response.code());
                }
                // Gson matches the JSON keys to the snake_case field names; keys absent from the
                // JSON leave 0, false or null.
                return new Gson().fromJson(response.body().charStream(), PrerollConfig.class);
            }
        });
    }
}
