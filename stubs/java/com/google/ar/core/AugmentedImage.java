// Stand-in for Google ARCore's AugmentedImage trackable (com.google.ar:core, not on Maven Central): one
// image of the database that the stand-in camera has seen.
package com.google.ar.core;

public class AugmentedImage {
    private final int index;
    private final String name;
    private final float extentX;
    TrackingState trackingState = TrackingState.TRACKING;

    AugmentedImage(int index, String name, float extentX) {
        this.index = index;
        this.name = name;
        this.extentX = extentX;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    /** The printed width of the image in metres, as given to the database. */
    public float getExtentX() {
        return extentX;
    }

    public TrackingState getTrackingState() {
        return trackingState;
    }
}
