package com.dranotix.voltron;

import com.fullstory.FS;
import com.dranotix.voltron.internal.DataMapper;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Extends {@link NetworkExecutor} to provide functionality for executing a Retrofit 2
 * request.
 *
 */
class GoogleAnalyticsRetrofitExecutor<R, D> extends NetworkExecutor<Response<R>, D> {

    private GoogleAnalyticsRetrofitExecutor(DataMapper<Response<R>, D> mapper, NetworkRequester<Response<R>> networkRequester) {
        super(mapper, networkRequester);
    }

    /**
     * Provides an executor with a mapper.
     *
     */
    static <R, D> GoogleAnalyticsRetrofitExecutor withMapper(DataMapper<Response<R>, D> mapper, Call<R> call) {
        return new GoogleAnalyticsRetrofitExecutor<>(mapper, new Retrofit2Requester<>(call));
    }

    /**
     * Provides an executor without a mapper.
     *
     */
    static <R> GoogleAnalyticsRetrofitExecutor withOutMapper(Call<R> call) {
        // The mapper is null here; the successful path in onExecute does not map the body in
        // either case.
        return new GoogleAnalyticsRetrofitExecutor<>(null, new Retrofit2Requester<>(call));
    }

    /**
     * Never throws: every outcome, including I/O failures that the requester rethrows as
     * RuntimeException, comes back inside a ResponseHolder.
     */
    @Override
    public ResponseHolder<D> onExecute() {
        try {
            Response<R> response = networkRequester.makeRequest();
            if (response.isSuccessful()) {
                // A successful response is reported with a placeholder; the body is not mapped.
                return new ResponseHolder<>((D) new Object());
            } else {
                // The failure is built only from the status line and raw request, so closing the
                // error body afterwards loses nothing and releases the connection.
                NetworkFailure networkFailure = buildNetworkFailure(response);
                response.errorBody().close();
                return new ResponseHolder<>(networkFailure);
            }
        } catch (RuntimeException e) {
            FS.log_e("TAG", e.getMessage());
            return new ResponseHolder<>(new NetworkFailure(e));
        }
    }

    /**
     * Returns whether the executer has a mapper.
     *
     */
    private boolean hasMapper() {
        return mapper != null;
    }

    /**
     * Builds a NetworkFailure object to represent a network failure from a retrofit2 request.
     *
     */
    public NetworkFailure buildNetworkFailure(Response<R> response) {
        NetworkFailure networkFailure = new NetworkFailure(response.message());
        networkFailure.setUrl(response.raw().request().url().toString());
        networkFailure.setHttpCode(response.raw().code());
        networkFailure.setServerMessage(response.raw().message());
        return networkFailure;
    }

    protected static class Retrofit2Requester<R> implements NetworkExecutor.NetworkRequester<Response<R>> {

        private final Call<R> call;

        protected Retrofit2Requester(Call<R> call) {
            this.call = call;
        }

        /**
         * Wraps the checked IOException from Call.execute in a RuntimeException so that
         * onExecute's catch reports network errors as failures.
         */
        @Override
        public Response<R> makeRequest() throws RuntimeException {
            try {
                return call.execute();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void cancel() {
            call.cancel();
        }

    }

}
