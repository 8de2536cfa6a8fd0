/*
 * Describes a failed request by a message or a cause, with setters for the request URL, the HTTP
 * status code and the server's message.
 */
package com.dranotix.voltron;

/**
 * Why a request failed.
 */
public class NetworkFailure {

    public NetworkFailure(String message) {
    }

    public NetworkFailure(Throwable cause) {
    }

    public void setUrl(String url) {
    }

    public void setHttpCode(int httpCode) {
    }

    public void setServerMessage(String serverMessage) {
    }
}
