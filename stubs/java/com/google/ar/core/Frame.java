// Stand-in for Google ARCore's Frame (com.google.ar:core, not on Maven Central): one camera update.
package com.google.ar.core;

public class Frame {
    private final long timestamp;

    Frame(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
