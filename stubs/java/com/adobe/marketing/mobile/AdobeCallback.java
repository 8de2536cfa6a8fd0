// Stand-in for Adobe Experience Platform Mobile core (com.adobe.marketing.mobile:core, not served by
// the reachable registries): the answer callback.
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
    void call(T value);
}
