package com.dranotix.voltron;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Reports the purchase screens' page views to the analytics collector at baseUrl. */
public class PurchaseAnalytics {

    interface Collector {
        @GET("collect")
        Call<ResponseBody> pageView(@Query("t") String hitType, @Query("dp") String page);
    }

    /** Runs on the calling thread (never the main thread). */
    public static ResponseHolder<Object> trackPageView(String baseUrl, String page) {
        Collector collector = new Retrofit.Builder().baseUrl(baseUrl).build().create(Collector.class);
        return GoogleAnalyticsRetrofitExecutor.withOutMapper(collector.pageView("pageview", page)).onExecute();
    }
}
