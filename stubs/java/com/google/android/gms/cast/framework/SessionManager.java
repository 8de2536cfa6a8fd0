// Stand-in for Google Play services Cast (see CastContext): keeps the registered session listeners
// per session type; with no receiver on this machine the current session stays null.
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {

    private final List<SessionManagerListener<? extends Session>> listeners = new ArrayList<>();
    private final List<Class<? extends Session>> listenerTypes = new ArrayList<>();
    private CastSession currentCastSession;

    public CastSession getCurrentCastSession() {
        return currentCastSession;
    }

    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.add(listener);
        listenerTypes.add(sessionClass);
    }

    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        int index = listeners.indexOf(listener);
        if (index >= 0 && listenerTypes.get(index) == sessionClass) {
            listeners.remove(index);
            listenerTypes.remove(index);
        }
    }
}
