// Stand-in for Google Play services Cast (see CastContext): the session callbacks a listener overrides.
package com.google.android.gms.cast.framework;

public interface SessionManagerListener<T extends Session> {

    default void onSessionStarted(T session, String sessionId) { }

    default void onSessionResumed(T session, boolean wasSuspended) { }

    default void onSessionEnded(T session, int error) { }
}
