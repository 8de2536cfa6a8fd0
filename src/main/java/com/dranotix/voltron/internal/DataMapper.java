package com.dranotix.voltron.internal;

/**
 * Turns a network response of type T into the data of type D.
 */
public interface DataMapper<T, D> {
    D map(T response);
}
