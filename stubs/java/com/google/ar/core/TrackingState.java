// Stand-in for Google ARCore's TrackingState (com.google.ar:core, not on Maven Central).
package com.google.ar.core;

public enum TrackingState { TRACKING, PAUSED, STOPPED }
