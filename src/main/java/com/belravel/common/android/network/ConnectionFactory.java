package com.belravel.common.android.network;

import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds the app's requests: the query parameters and headers every request to the app's servers
 * carries, and blocking connections through the shared client.
 */
public class ConnectionFactory {

    public enum RequestMethod {
        GET
    }

    /** Sent with every request to the app's servers. */
    public static final Map<String, String> DEFAULT_PARAMETERS;
    public static final Map<String, String> DEFAULT_HEADERS;

    static {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("platform", "android");
        DEFAULT_PARAMETERS = Collections.unmodifiableMap(parameters);
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "mobile android");
        DEFAULT_HEADERS = Collections.unmodifiableMap(headers);
    }

    /** Appends the parameters (encoded) to the URL's query. */
    public static String addQueryParameters(String url, Map<String, String> parameters) {
        if (parameters == null || parameters.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    /**
     * Runs the GET request at once (call it off the main thread) and returns the reply; the body is
     * not sent. A failure to connect gives a connection with response code -1 and no data.
     */
    public static Connection getConnection(String url, RequestMethod method, Map<String, String> headers,
                                           Map<String, String> parameters, byte[] body, boolean addDefaultParameters,
                                           boolean addDefaultHeaders, boolean useCache) {
        String fullUrl = addQueryParameters(url, parameters);
        if (addDefaultParameters) {
            fullUrl = addQueryParameters(fullUrl, DEFAULT_PARAMETERS);
        }
        Request.Builder builder = new Request.Builder().url(fullUrl);
        if (addDefaultHeaders) {
            for (Map.Entry<String, String> header : DEFAULT_HEADERS.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (!useCache) {
            builder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        OkHttpClient client = OkConnectionFactory.getCachedClient();
        try (Response response = client.newCall(builder.build()).execute()) {
            return new Connection(response.code(), response.body() != null ? response.body().bytes() : null);
        } catch (IOException e) {
            return new Connection(-1, null);
        }
    }

    /** A finished request: its status and body. */
    public static class Connection {
        private final int responseCode;
        private final byte[] data;

        Connection(int responseCode, byte[] data) {
            this.responseCode = responseCode;
            this.data = data;
        }

        public boolean successfulResponse() {
            return responseCode >= 200 && responseCode < 300;
        }

        public byte[] getData() {
            return data;
        }
    }
}
