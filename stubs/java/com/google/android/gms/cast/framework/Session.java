// Stand-in for Google Play services Cast (see CastContext): a connection to a receiver.
package com.google.android.gms.cast.framework;

public abstract class Session {
}
