package com.belravel.common.android.network;

/** Keeps the network config the caching interceptor follows. */
public interface NetworkConfigStorageHelper {

    NetworkConfig getNetworkConfig();
}
