/*
 * Base for running one request. The NetworkRequester makes the raw request of type T and can
 * cancel it, and the DataMapper turns T into the result D. Subclasses implement onExecute to
 * combine the two into a ResponseHolder of data or failure, and cancel() forwards to the
 * requester.
 */
package com.dranotix.voltron;

import com.dranotix.voltron.internal.DataMapper;

/**
 * Runs one network request and hands back its data or its failure.
 */
public abstract class NetworkExecutor<T, D> {

    protected final DataMapper<T, D> mapper;
    protected final NetworkRequester<T> networkRequester;

    protected NetworkExecutor(DataMapper<T, D> mapper, NetworkRequester<T> networkRequester) {
        this.mapper = mapper;
        this.networkRequester = networkRequester;
    }

    public abstract ResponseHolder<D> onExecute();

    public void cancel() {
        networkRequester.cancel();
    }

    public interface NetworkRequester<T> {
        T makeRequest();

        void cancel();
    }
}
