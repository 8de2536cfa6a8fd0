// Stand-in for Google ARCore's SessionPausedException (com.google.ar:core, not on Maven Central).
package com.google.ar.core.exceptions;

public class SessionPausedException extends IllegalStateException {
    public SessionPausedException() {
        super("The session is paused");
    }
}
