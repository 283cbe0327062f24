/*
 * Base class for background work. A subclass computes a result off the main thread and may handle
 * it on the main looper by overriding the second hook.
 */
package com.quavivik.common.concurrent;

/**
 * Work that TaskScheduler runs: onDoInBackground(param) on a worker thread, then
 * onPostExecuteForeground(result) on the main looper.
 *
 * @param <P> the parameter given to the constructor
 * @param <R> the result handed from the worker to the main looper
 */
public abstract class Task<P, R> {

    /**
     * Package-private so that TaskScheduler can pass it to onDoInBackground; it is fixed at
     * construction.
     */
    final P mParam;

    public Task(P param) {
        mParam = param;
    }

    protected abstract R onDoInBackground(P param);

    protected void onPostExecuteForeground(R result) {
    }
}
