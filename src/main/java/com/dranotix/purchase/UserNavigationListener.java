package com.dranotix.purchase;

/**
 * Told by the host app about the user's moves out of the purchase screens.
 */
public interface UserNavigationListener {
}
