package com.belravel.common.android.thirdparty;

import java.util.ArrayList;
import java.util.List;

/** Keeps the third-party integrations registered by the app. */
public class YinzThirdPartyIntegrationManager {

    private static YinzThirdPartyIntegrationManager instance;

    private final List<YinzThirdPartyIntegration> profileListeners = new ArrayList<>();

    /** Creates the manager; called once at startup before any integration registers. */
    public static void init() {
        if (instance == null) {
            instance = new YinzThirdPartyIntegrationManager();
        }
    }

    public static YinzThirdPartyIntegrationManager getInstance() {
        init();
        return instance;
    }

    /** Registers the integration and returns it. */
    public YinzThirdPartyIntegration addProfileListener(YinzThirdPartyIntegration integration) {
        if (!profileListeners.contains(integration)) {
            profileListeners.add(integration);
        }
        return integration;
    }
}
