// Stand-in for Google Play services Cast (see CastContext): a session with a Cast receiver.
package com.google.android.gms.cast.framework;

public class CastSession extends Session {
}
