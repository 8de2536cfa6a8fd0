package com.belravel.common.android.thirdparty;

/** Where the app's third-party integrations register at startup. */
public class YinzThirdPartyIntegrationManager {

    private static YinzThirdPartyIntegrationManager instance;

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

    /** Returns the integration; the manager keeps no list of them. */
    public YinzThirdPartyIntegration addProfileListener(YinzThirdPartyIntegration integration) {
        return integration;
    }
}
