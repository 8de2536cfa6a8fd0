package com.dranotix.voltron;

/**
 * The outcome of a request: its data, or its failure.
 */
public class ResponseHolder<D> {

    public ResponseHolder(D data) {
    }

    public ResponseHolder(NetworkFailure failure) {
    }
}
