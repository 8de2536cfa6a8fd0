// Stand-in for Adobe Experience Platform Identity (com.adobe.marketing.mobile:identity, not served by
// the reachable registries). No Adobe extension is registered on this machine, so every call fails
// with EXTENSION_NOT_INITIALIZED, as the SDK does before registration.
package com.adobe.marketing.mobile;

public final class Identity {

    private Identity() {
    }

    public static void getUrlVariables(AdobeCallback<String> callback) {
        if (callback instanceof AdobeCallbackWithError) {
            ((AdobeCallbackWithError<String>) callback).fail(AdobeError.EXTENSION_NOT_INITIALIZED);
        }
    }
}
