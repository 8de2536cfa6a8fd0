package com.belravel.nba.mobile.accounts.api.base;

/**
 * What SSOMethod.execute() returns: the response (an SSOErrorResponse when the request failed)
 * and, on success, the resource read from it.
 */
public class SSOResult<T extends SSOResource> {

    public SSOResponse sSOResponse;
    public T resource;

    public SSOResult(SSOResponse response, T resource) {
        this.sSOResponse = response;
        this.resource = resource;
    }

    public SSOResponse getSSOResponse() {
        return sSOResponse;
    }

    public T getResource() {
        return resource;
    }

    public boolean isSuccess() {
        return sSOResponse != null && sSOResponse.httpResponseCode == 200 && !(sSOResponse instanceof SSOErrorResponse);
    }
}
