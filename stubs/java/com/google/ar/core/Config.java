// Stand-in for Google ARCore's session Config (com.google.ar:core, not on Maven Central): the stand-in
// Session reads its augmented image database; the camera modes the app sets mean nothing without a camera.
package com.google.ar.core;

public class Config {
    public enum UpdateMode { BLOCKING, LATEST_CAMERA_IMAGE }

    public enum FocusMode { FIXED, AUTO }

    public enum PlaneFindingMode { DISABLED, HORIZONTAL, VERTICAL, HORIZONTAL_AND_VERTICAL }

    public enum LightEstimationMode { DISABLED, AMBIENT_INTENSITY }

    private AugmentedImageDatabase augmentedImageDatabase;

    public Config(Session session) {
    }

    public Config setUpdateMode(UpdateMode mode) {
        return this;
    }

    public Config setFocusMode(FocusMode mode) {
        return this;
    }

    public Config setPlaneFindingMode(PlaneFindingMode mode) {
        return this;
    }

    public Config setLightEstimationMode(LightEstimationMode mode) {
        return this;
    }

    public Config setAugmentedImageDatabase(AugmentedImageDatabase database) {
        augmentedImageDatabase = database;
        return this;
    }

    public AugmentedImageDatabase getAugmentedImageDatabase() {
        return augmentedImageDatabase;
    }
}
