/*
 * Read-only root of the onboarding config: a version plus the page and style lists. Getters return
 * the fields as they are, so lists are shared, not copied, and an unset field reads as null.
 */
package com.belravel.common.android.onboarding.modern;

import java.util.ArrayList;
import java.util.List;

/** The onboarding config served at {config_base_url}/Config/Onboarding (Gson). */
public class ModernOnboardingConfig {

    private Float version;
    private ArrayList<Page> pages;
    private ArrayList<Style> styles;

    public Float getVersion() {
        return version;
    }

    public List<Page> getPages() {
        return pages;
    }

    public List<Style> getStyles() {
        return styles;
    }

    @Override
    public String toString() {
        // Logs only the page count, which is 0 when pages is null; a config with 3 pages prints
        // pages=3 rather than the pages themselves.
        return "ModernOnboardingConfig{version=" + version + ", pages=" + (pages == null ? 0 : pages.size()) + "}";
    }
}
