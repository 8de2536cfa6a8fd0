package com.belravel.nba.mobile.accounts.api.base;

import com.belravel.common.android.xml.Node;

/**
 * The outcome of one SSO request: the HTTP code and the answer's root node (null when the
 * answer had no readable XML).
 */
public class SSOResponse {

    public Node responseNode;
    public int httpResponseCode;

    public SSOResponse(Node responseNode, int httpResponseCode) {
        this.responseNode = responseNode;
        this.httpResponseCode = httpResponseCode;
    }

    public int getHttpResponseCode() {
        return httpResponseCode;
    }
}
