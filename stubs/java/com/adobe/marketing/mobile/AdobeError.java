// Stand-in for Adobe Experience Platform Mobile core (com.adobe.marketing.mobile:core): why a call failed.
package com.adobe.marketing.mobile;

public enum AdobeError {
    UNEXPECTED_ERROR, CALLBACK_TIMEOUT, CALLBACK_NULL, EXTENSION_NOT_INITIALIZED
}
