package com.belravel.common.android.bus.events;

/**
 * Posted on RxBus when the user's profile headshot URL changed or was removed.
 */
public class UserProfileImageUpdateEvent {
}
