package com.belravel.common.android.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belravel.common.android.application.BaseApplication;

import okhttp3.OkHttpClient;

/**
 * The app's shared OkHttp client: OkHttp's HTTP cache (external storage when it can be used,
 * else internal) plus the offline cache and rules of {@link CachingInterceptor}. The client is
 * made for the running application and made again when a new one starts.
 */
public class OkConnectionFactory {

    private static okhttp3.Cache externalCache;
    private static okhttp3.Cache internalCache;
    private static Cache offlineCache;
    private static OkHttpClient client;
    private static Context clientContext;

    static void setExternalCache(okhttp3.Cache cache) {
        externalCache = cache;
    }

    static void setInternalCache(okhttp3.Cache cache) {
        internalCache = cache;
    }

    static void setOfflineCache(Cache cache) {
        offlineCache = cache;
    }

    public static synchronized OkHttpClient getCachedClient() {
        Context context = BaseApplication.getInstance();
        if (client == null || context != clientContext) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (context != null) {
                externalCache = null;
                internalCache = null;
                if (!CacheUtils.configureExternalCache(context) || externalCache == null) {
                    CacheUtils.configureInternalCache(context);
                }
                CacheUtils.configureOfflineCache(context);
                builder.cache(externalCache != null ? externalCache : internalCache)
                        .addInterceptor(new CachingInterceptor(SharedPreferenceStorageHelper.getInstance(context), offlineCache, false));
            }
            client = builder.build();
            clientContext = context;
        }
        return client;
    }

    /** True when the device has no connected network. */
    public static boolean isOffline() {
        Context context = BaseApplication.getInstance();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info == null || !info.isConnected();
    }
}
