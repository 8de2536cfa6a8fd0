package com.belravel.common.android.bus.events;

/**
 * Posted on RxBus when an SSO sign-in flow ends, successfully or not.
 */
public class AuthFlowCompleteEvent {

    public final String type;
    public final boolean success;

    public AuthFlowCompleteEvent(String type, boolean success) {
        this.type = type;
        this.success = success;
    }

}
