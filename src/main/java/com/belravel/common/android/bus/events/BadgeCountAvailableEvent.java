package com.belravel.common.android.bus.events;

/** Posted on RxBus when a new message-centre badge count can be read (getIconBadgeCount). */
public class BadgeCountAvailableEvent {
}
