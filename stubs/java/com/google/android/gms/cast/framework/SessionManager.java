// Stand-in for Google Play services Cast (see CastContext): with no receiver on this machine no session
// starts, so the current session is null and the session listeners are never called.
package com.google.android.gms.cast.framework;

public class SessionManager {

    public CastSession getCurrentCastSession() {
        return null;
    }

    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
    }

    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
    }
}
