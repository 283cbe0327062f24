/*
 * A static scheduler over one cached thread pool and one main-looper handler. execute(Task) runs
 * the task's background step on a pool thread and then its foreground step on the UI thread.
 */
package com.quavivik.common.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on a shared pool of worker threads.
 */
public class TaskScheduler {

    /**
     * A cached pool starts threads as needed and reuses idle ones, so tasks never wait behind one
     * another.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The same as {@link com.quavivik.common.concurrent.Task}, under the name that share and
     * browser code use.
     */
    public abstract static class Task<P, R> extends com.quavivik.common.concurrent.Task<P, R> {
        public Task(P param) {
            super(param);
        }
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static <P, R> void execute(final com.quavivik.common.concurrent.Task<P, R> task) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // If this throws, the exception ends the pool thread's run and
                // onPostExecuteForeground is never called.
                final R result = task.onDoInBackground(task.mParam);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        task.onPostExecuteForeground(result);
                    }
                });
            }
        });
    }
}
