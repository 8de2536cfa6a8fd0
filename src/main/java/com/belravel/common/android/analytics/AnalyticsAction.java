/*
 * Holds one immutable analytics event, with its creation time recorded when the object is built.
 */
package com.belravel.common.android.analytics;

/**
 * One analytics event: its type and the resource it concerns.
 */
public class AnalyticsAction {

    /**
     * A constant's name(), for example MEDIA_CLICK, is used as typeMajor.
     */
    public enum ActionType {
        AD_PREROLL_ABORT, VOD_BEGIN, VOD_25, VOD_50, VOD_75, VOD_100, PAGE_VIEW, MEDIA_CLICK
    }

    public final String typeMajor;
    public final String typeMinor;
    public final String resourceMajor;
    public final String resourceMinor;
    /**
     * Set at construction, not at registration, so a page view keeps the time it was started.
     */
    public final long time = System.currentTimeMillis();

    public AnalyticsAction(String typeMajor, String typeMinor, String resourceMajor, String resourceMinor) {
        this.typeMajor = typeMajor;
        this.typeMinor = typeMinor;
        this.resourceMajor = resourceMajor;
        this.resourceMinor = resourceMinor;
    }

    @Override
    public String toString() {
        // Null parts print as "null", for example "PAGE_VIEW/null ONBOARDING/intro".
        return typeMajor + "/" + typeMinor + " " + resourceMajor + "/" + resourceMinor;
    }
}
