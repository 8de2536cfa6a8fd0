// Stand-in for Google Play services Cast (see CastContext): a listener for session events; with no
// receiver on this machine no session event happens.
package com.google.android.gms.cast.framework;

public interface SessionManagerListener<T extends Session> {
}
