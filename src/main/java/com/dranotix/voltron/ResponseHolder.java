package com.dranotix.voltron;

/**
 * The outcome of a request: its data, or its failure.
 */
public class ResponseHolder<D> {

    private final D data;
    private final NetworkFailure failure;

    public ResponseHolder(D data) {
        this.data = data;
        this.failure = null;
    }

    public ResponseHolder(NetworkFailure failure) {
        this.data = null;
        this.failure = failure;
    }

    public D getData() {
        return data;
    }

    public NetworkFailure getFailure() {
        return failure;
    }

    public boolean isSuccess() {
        return failure == null;
    }
}
