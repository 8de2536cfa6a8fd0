package com.belravel.common.android.bus.events;

import com.belravel.common.android.model.WebSSOAuthObject;

/**
 * Posted on RxBus with the result of a third-party sign-in started for an SSO web page.
 */
public class ThirdPartyWebLoginEvent {

    private final WebSSOAuthObject webSSOObject;

    public ThirdPartyWebLoginEvent(WebSSOAuthObject webSSOObject) {
        this.webSSOObject = webSSOObject;
    }

    public WebSSOAuthObject getWebSSOObject() {
        return webSSOObject;
    }
}
