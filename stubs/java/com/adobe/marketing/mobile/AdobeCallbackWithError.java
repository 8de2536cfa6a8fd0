// Stand-in for Adobe Experience Platform Mobile core (com.adobe.marketing.mobile:core): a callback
// that is also told of failures.
package com.adobe.marketing.mobile;

public interface AdobeCallbackWithError<T> extends AdobeCallback<T> {
    void fail(AdobeError error);
}
