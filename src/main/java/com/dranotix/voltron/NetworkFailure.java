package com.dranotix.voltron;

/**
 * Why a request failed.
 */
public class NetworkFailure {

    private final String message;
    private final Throwable cause;
    private String url;
    private int httpCode;

    public NetworkFailure(String message) {
        this.message = message;
        this.cause = null;
    }

    public NetworkFailure(Throwable cause) {
        this.message = cause.getMessage();
        this.cause = cause;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getCause() {
        return cause;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public void setServerMessage(String serverMessage) {
    }
}
