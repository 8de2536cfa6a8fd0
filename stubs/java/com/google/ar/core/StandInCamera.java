// Not part of ARCore: the stand-in's camera. This machine has no camera, so the stand-in Session sees
// only the images named here (a test or a run tells it which printed images are in front of the lens).
// A named image is reported only if the session's configured database holds it.
package com.google.ar.core;

import java.util.LinkedHashSet;
import java.util.Set;

public final class StandInCamera {
    private static final Set<String> visibleImages = new LinkedHashSet<>();

    private StandInCamera() {
    }

    public static synchronized void showImage(String name) {
        visibleImages.add(name);
    }

    public static synchronized void hideImage(String name) {
        visibleImages.remove(name);
    }

    public static synchronized void clear() {
        visibleImages.clear();
    }

    static synchronized boolean isVisible(String name) {
        return visibleImages.contains(name);
    }
}
