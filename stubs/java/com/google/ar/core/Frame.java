// Stand-in for Google ARCore's Frame (com.google.ar:core, not on Maven Central): one camera update with
// the trackables whose state changed in it.
package com.google.ar.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Frame {
    private final long timestamp;
    private final List<AugmentedImage> updatedImages;

    Frame(long timestamp, List<AugmentedImage> updatedImages) {
        this.timestamp = timestamp;
        this.updatedImages = updatedImages;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @SuppressWarnings("unchecked")
    public <T> Collection<T> getUpdatedTrackables(Class<T> type) {
        if (type == AugmentedImage.class) {
            return (Collection<T>) new ArrayList<>(updatedImages);
        }
        return new ArrayList<>();
    }
}
