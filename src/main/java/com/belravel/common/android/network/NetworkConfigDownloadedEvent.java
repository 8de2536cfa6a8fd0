package com.belravel.common.android.network;

/** Posted on the "NETWORK_BUS" RxBus with a newly downloaded network config (JSON). */
public class NetworkConfigDownloadedEvent {

    public final String newConfig;

    public NetworkConfigDownloadedEvent(String newConfig) {
        this.newConfig = newConfig;
    }
}
