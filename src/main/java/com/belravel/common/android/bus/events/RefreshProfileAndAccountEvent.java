package com.belravel.common.android.bus.events;

/**
 * Posted on RxBus when the user's profile or accounts changed and screens showing them should
 * reload.
 */
public class RefreshProfileAndAccountEvent {
}
