// Stand-in for Google ARCore's session Config (com.google.ar:core, not on Maven Central): holds the
// settings the app chooses, which the stand-in Session reads in configure().
package com.google.ar.core;

public class Config {
    public enum UpdateMode { BLOCKING, LATEST_CAMERA_IMAGE }

    public enum FocusMode { FIXED, AUTO }

    public enum PlaneFindingMode { DISABLED, HORIZONTAL, VERTICAL, HORIZONTAL_AND_VERTICAL }

    public enum LightEstimationMode { DISABLED, AMBIENT_INTENSITY }

    private UpdateMode updateMode = UpdateMode.BLOCKING;
    private FocusMode focusMode = FocusMode.FIXED;
    private PlaneFindingMode planeFindingMode = PlaneFindingMode.HORIZONTAL;
    private LightEstimationMode lightEstimationMode = LightEstimationMode.AMBIENT_INTENSITY;
    private AugmentedImageDatabase augmentedImageDatabase;

    public Config(Session session) {
    }

    public Config setUpdateMode(UpdateMode mode) {
        updateMode = mode;
        return this;
    }

    public UpdateMode getUpdateMode() {
        return updateMode;
    }

    public Config setFocusMode(FocusMode mode) {
        focusMode = mode;
        return this;
    }

    public FocusMode getFocusMode() {
        return focusMode;
    }

    public Config setPlaneFindingMode(PlaneFindingMode mode) {
        planeFindingMode = mode;
        return this;
    }

    public PlaneFindingMode getPlaneFindingMode() {
        return planeFindingMode;
    }

    public Config setLightEstimationMode(LightEstimationMode mode) {
        lightEstimationMode = mode;
        return this;
    }

    public LightEstimationMode getLightEstimationMode() {
        return lightEstimationMode;
    }

    public Config setAugmentedImageDatabase(AugmentedImageDatabase database) {
        augmentedImageDatabase = database;
        return this;
    }

    public AugmentedImageDatabase getAugmentedImageDatabase() {
        return augmentedImageDatabase;
    }
}
