/*
 * Runnable that calls PushScheduler.runRetry with the owning scheduler and the index it was
 * created with.
 */
package app.push;

final class RetryTask implements Runnable {
        final PushScheduler owner;
        final int index;

        RetryTask(PushScheduler owner, int index) {
            this.owner = owner;
            this.index = index;
        }

        @Override
        public final void run() {
            PushScheduler.runRetry(owner, index);
        }
    }
