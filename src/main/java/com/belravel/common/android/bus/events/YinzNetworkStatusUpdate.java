package com.belravel.common.android.bus.events;

/** Posted on RxBus after a network call: whether the network was reached. */
public class YinzNetworkStatusUpdate {

    public final boolean isOnline;

    public YinzNetworkStatusUpdate(boolean isOnline) {
        this.isOnline = isOnline;
    }
}
