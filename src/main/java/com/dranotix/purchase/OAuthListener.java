package com.dranotix.purchase;

/**
 * Told by the host app about the user's Ticketmaster sign-in.
 */
public interface OAuthListener {
}
