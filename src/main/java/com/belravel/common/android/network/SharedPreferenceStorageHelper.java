/*
 * Keeps one process-wide network configuration that starts from JSON stored in a private
 * preferences file, or from a default-constructed config when nothing usable is stored. After
 * loading, it listens for downloaded-config events on a named bus; each event's JSON replaces the
 * in-memory config and is written back to the same preference key. getInstance lazily creates the
 * single instance, so the Context passed on the first call is the only one ever used.
 */
package com.belravel.common.android.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fullstory.FS;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belravel.common.android.util.RxBus;

public class SharedPreferenceStorageHelper implements NetworkConfigStorageHelper{

    private static final String TAG = "SharedPreferenceStorageHelper";
    private static SharedPreferenceStorageHelper instance;

    private final String FILE_NETWORK_CONFIG = "file_networkconfig";
    private final String PREF_FILE_NETWORK_CONFIG = "pref_networkconfig";

    private SharedPreferences networkConfigPref;
    private NetworkConfig networkConfig;

    /**
     * Loads before subscribing, so a config arriving from the bus always overwrites the one read
     * from disk.
     */
    private SharedPreferenceStorageHelper(Context context){
        networkConfigPref = context.getSharedPreferences(FILE_NETWORK_CONFIG, Context.MODE_PRIVATE);

        FS.log_d(TAG, "Initializing storage helper from disk..");
        String prefConfig = networkConfigPref.getString(PREF_FILE_NETWORK_CONFIG, null);
        try {
            // Null or empty text skips parsing and leaves networkConfig null, so the finally block
            // supplies the default.
            if(!TextUtils.isEmpty(prefConfig)) {
                networkConfig = new Gson().fromJson(prefConfig, NetworkConfig.class);
            }
        } catch (JsonSyntaxException e) {
            FS.log_e(TAG, "Error retrieving network config:" + e.getMessage());
        } finally {
            // Runs on every path out of the try: missing text, a syntax error, or a parse that
            // yields null all end with a default config.
            if (networkConfig == null) {
                FS.log_w(TAG, "No network configuration found.");
                networkConfig = new NetworkConfig();
            }
        }

        RxBus.getNamedInstance("NETWORK_BUS").register(NetworkConfigDownloadedEvent.class, networkConfigDownloadedEvent -> updateConfig(networkConfigDownloadedEvent.newConfig));

    }

    /**
     * Null or empty JSON is ignored. The text is persisted only after it parses, so malformed
     * input leaves both the in-memory and stored configs unchanged.
     */
    public void updateConfig(String json) {
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            try {
                this.networkConfig = gson.fromJson(json, NetworkConfig.class);
                networkConfigPref.edit().putString(PREF_FILE_NETWORK_CONFIG, json).apply();
            } catch (JsonSyntaxException e) {
                FS.log_w(TAG, "Bad network config received");
            }
        }
    }

    public static SharedPreferenceStorageHelper getInstance(Context context) {
        // Double-checked locking: the unsynchronized check skips the lock once built, and the
        // inner check stops two threads that both saw null from each creating an instance.
        if(instance == null) {
            synchronized (SharedPreferenceStorageHelper.class) {
                if (instance == null) {
                    instance = new SharedPreferenceStorageHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public NetworkConfig getNetworkConfig() {
        return networkConfig;
    }
}
