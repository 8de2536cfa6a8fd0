package com.belravel.common.android.network;

import com.fullstory.FS;
import com.belravel.common.android.bus.events.YinzNetworkStatusUpdate;
import com.belravel.common.android.util.RxBus;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Interceptor that implements specialized caching behavior that provides some capability to
 * accommodate situations where internet access may not be reliable.
 */
public class CachingInterceptor implements Interceptor {

    private static final String TAG = "MyInterceptor";

    private NetworkConfigStorageHelper storageHelper;
    private Cache cache;
    private boolean useLargeCache;

    CachingInterceptor(NetworkConfigStorageHelper storageHelper, Cache cache, boolean useLargeCache) {
        this.storageHelper = storageHelper;
        this.cache = cache;
        this.useLargeCache = useLargeCache;
    }

    /**
     * Only an exception, from the chain or from caching, triggers the cache fallback. A non-2xx
     * response such as 503 that arrives normally is returned unchanged and not cached.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {

        // Without a cache, no status is broadcast and no URL filtering or host timeout is applied.
        if (cache == null) {
            FS.log_w(TAG, "Cache not set. Skipping CachingInterceptor");
            return chain.proceed(chain.request());
        }

        // Posted before the attempt. A later success posts true only if isOffline() is false by
        // then.
        if (OkConnectionFactory.isOffline()) {
            // If the network client believes us to be offline, announce such via the RxBus
            RxBus.getInstance().post(new YinzNetworkStatusUpdate(false));
        }

        Response response = null;

        // retrieve original request from the chain
        Request request = chain.request();
        FS.log_d(TAG, String.format("Attempt regular network call for %s", request.url().toString()));
        // Host lookup and filtering happen before the try so the catch block can reuse them for
        // the cache lookup and the error text.
        NetworkConfig.Host host = getMatchingHost(request.url().host());
        // The filtered URL is the cache key, so requests differing only in stripped parameters
        // share one entry.
        HttpUrl filteredUrl = filter(request.url(), host);
        try {
            /* Look at the host, if there's an intercept and it has a connect time out value
            overwrite the chain connect time out */
            int configConnectTimeout = host != null ? host.getConnectTimeout() : -1;
            // Zero, negative values, and the -1 used when no host matches all keep the chain's
            // existing connect timeout.
            if (configConnectTimeout > 0) {
                chain = chain.withConnectTimeout(configConnectTimeout, TimeUnit.MILLISECONDS);
                FS.log_d(TAG, String.format("Setting connect time out to:%d ms for %s", configConnectTimeout, request.url().toString()));
            }

            // Attempt a regular network request by proceeding down the chain.
            response = chain.proceed(request);

            // Broadcast an update via the RxBus regarding successful network response
            if (response != null && response.isSuccessful()) {
                FS.log_d(TAG, "intercept() called with: url = [" + filteredUrl + "]");
                if (!OkConnectionFactory.isOffline()) {
                    RxBus.getInstance().post(new YinzNetworkStatusUpdate(true));
                }
                // networkResponse() is null when OkHttp served the reply from its own cache, so
                // only real network fetches are stored here.
                if (host != null && response.networkResponse() != null) {
                    // Normal okhttp responses are immutable and cannot be reused, so we
                    // cache our own copy so that it can be served later from cache without
                    // a network fetch.
                    if (cache.put(response, filteredUrl, useLargeCache)) {
                        // The timestamp is written only after a successful put, so notStale
                        // measures the age of content that was actually stored.
                        cache.putTimestamp(filteredUrl, System.currentTimeMillis());
                    }
                }
            }

            return response;
        } catch (Exception e) {
            // Broadcast an update via the RxBus to announce that no internet access is currently
            // available.
            RxBus.getInstance().post(new YinzNetworkStatusUpdate(false));
            FS.log_e(TAG, String.format("Network request failed for %s:\n%s", request.url().toString(), e.getMessage()));
            try {
                // response is non-null here only when the exception came after proceed returned,
                // such as from cache.put. A status below 500 is then returned as is.
                if (response != null && response.code() < 500) {
                    // There is a qualifying response to pass back to the application
                    return response;
                }

                // Without a matching host there is no policy to back any cached content.
                if (host != null) {
                    // The cache is read only when the host allows caching and the entry is within
                    // its offline TTL.
                    if (host.shouldCacheContent() && notStale(filteredUrl, host.getOfflineTTL())) {
                        // First try looking in cache for anything related to this request
                        FS.log_d(TAG, "Attempting to look in cache");
                        response = cache.get(filteredUrl, request, useLargeCache);
                        if (response != null) {
                            return response;
                        }
                        // cache miss
                        FS.log_d(TAG, String.format("Cache miss for %s", request.url().toString()));
                    } else {
                        // The host's rules do not allow serving this URL from cache, so an
                        // inline error message is returned to the application.
                        FS.log_d(TAG, String.format("URL filtered by network config rules..%s", request.url()));
                    }
                } else {
                    FS.log_d(TAG, String.format("No offline policy for: %s", request.url()));
                }
            } catch (Exception cacheException) {
                // Additional defensive error catching just in case something else goes wrong
                FS.log_w(TAG, String.format("Cached attempt failed for %s:\n%s", request.url().toString(), cacheException.getMessage()));
            }

            /* No cached response could be served, so an error response is built.
            If the server returned an http error code, that code is passed along;
            otherwise there is no server error code, so 800 is used.
            */
            int errorCode = response == null ? NetworkUtils.NO_RESPONSE : response.code();
            // A null or empty host title or message falls back to the shared defaults; the message
            // default depends on errorCode.
            String networkErrorTitle = host != null && host.getErrorTitle() != null && host.getErrorTitle().length() > 0
                    ? host.getErrorTitle()
                    : NetworkUtils.getFallbackErrorTitle();
            String networkErrorMessage = host != null && host.getErrorMessage() != null && host.getErrorMessage().length() > 0
                    ? host.getErrorMessage()
                    : NetworkUtils.getFallbackErrorMessage(errorCode);

            // The synthesized reply reaches the application like a network response with errorCode
            // as its status. A timeout with no response yields status 800.
            ResponseBody body = ResponseBody.create(MediaType.parse("text/plain"), new ErrorBody(networkErrorTitle, networkErrorMessage).toJSONString());
            return new Response.Builder()
                    .request(request)
                    .code(errorCode)
                    .body(body)
                    .protocol(Protocol.HTTP_1_1)
                    .message(networkErrorMessage)
                    .build();
        }

    }

    /**
     * Returns the first configured host whose regex matches the given host name, or null.
     */
    private NetworkConfig.Host getMatchingHost(String urlHost) {
        // The first match wins, so narrower regexes must come before broader ones. Pattern.matches
        // requires the regex to cover the whole host name, not a substring.
        for (NetworkConfig.Host host : storageHelper.getNetworkConfig().getHosts()) {
            if (host != null && Pattern.matches(host.getHostRegex(), urlHost)) {
                FS.log_d(TAG, String.format("%s matched host regex:%s", urlHost, host.getHostRegex()));
                return host;
            }
        }
        return null;
    }

    /**
     * staleAfter is in milliseconds. A URL with no recorded timestamp (-1) counts as fresh. If
     * stored at 1,000 with staleAfter 600, it is fresh while the current time is below 1,600.
     */
    private boolean notStale(HttpUrl httpUrl, long staleAfter) {
        long timestamp = cache.getTimestamp(httpUrl);
        if (timestamp != -1) {
            if (System.currentTimeMillis() < timestamp + staleAfter) {
                FS.log_d(TAG, String.format("Not stale:%s", httpUrl.toString()));
                return true;
            }
            FS.log_d(TAG, String.format("Stale:%s", httpUrl.toString()));
            return false;
        }
        FS.log_d(TAG, String.format("URL timestamp unknown:%s", httpUrl.toString()));

        return true;
    }

    /**
     * Strips out known query parameters.
     *
     * @param url  - the source url
     * @param host - the Host relating to the url
     * @return the url without the stripped parameters
     */
    private HttpUrl filter(final HttpUrl url, final NetworkConfig.Host host) {
        HttpUrl.Builder builder = url.newBuilder();
        if (host != null && host.getRules() != null) {
            for (NetworkConfig.Entry entry : host.getRules()) {
                // Only rules of type "queryParameter" strip anything. A rule keyed "ts" turns
                // ?id=5&ts=99 into ?id=5.
                if ("queryParameter".equals(entry.getType())) {
                    if (url.queryParameter(entry.getKey()) != null) {
                        FS.log_d(TAG, "Stripping blacklisted parameter:" + entry.getKey());
                        builder.removeAllQueryParameters(entry.getKey());
                    }
                }
            }
        }
        return builder.build();
    }
}
