package com.belravel.common.android.onboarding.modern;

/** A named style of the onboarding pages (Gson). */
public class Style {

    private String id;
    public String getId() {
        return id;
    }
}
