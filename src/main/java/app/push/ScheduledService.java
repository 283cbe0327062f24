/*
 * Abstract service whose overridden Service2 methods each forward to a ServiceBase, built as a
 * ScheduledServiceDelegate around this object. Subclasses supply runOneIteration and a Scheduler,
 * and may override startUp, shutDown and createExecutor. A Scheduler turns a Runnable into a
 * Future on a ScheduledExecutorService. CustomScheduler does this by asking schedule() for a fresh
 * delay after each run and rescheduling a single task until it is cancelled.
 */
package app.push;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

import javax.annotation.concurrent.GuardedBy;

@Experimental
public abstract class ScheduledService implements Service2 {

    static final Logger logger = Logger.getLogger(ScheduledService.class.getName());
    final ServiceBase serviceState;

    protected ScheduledService() {
        serviceState = new ScheduledServiceDelegate(this);
    }

    protected abstract void runOneIteration();

    protected void startUp() {

    }

    protected void shutDown() {

    }

    protected abstract Scheduler scheduler();

    /**
     * Each call builds a new single-thread executor whose threads come from
     * ServiceThreadFactory(this). It also registers an ExecutorListener for that executor on this
     * service through the direct executor.
     */
    protected ScheduledExecutorService createExecutor() {

        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(
                new ServiceThreadFactory(this));

        ExecutorListener listener = new ExecutorListener(this, executor);
        addListener(listener, DirectExecutors.directExecutor());
        return executor;
    }

    protected String serviceName() {
        return getClass().getSimpleName();
    }

    @Override
    public String toString() {
        return serviceName() + " [" + currentState() + "]";
    }

    @Override
    public final ServiceFuture<Service2.State> startAsync() {
        return serviceState.startAsync();
    }

    @Override
    public final Service2.State state() {
        return serviceState.state();
    }

    @Override
    public final boolean isRunning() {
        return serviceState.isRunning();
    }

    @Override
    public final Service2.State currentState() {
        return serviceState.currentState();
    }

    @Override
    public final ServiceFuture<Service2.State> stopAsync() {
        return serviceState.stopAsync();
    }

    @Override
    public final Service2.State previousState() {
        return serviceState.previousState();
    }

    @Override
    public final void addListener(Service2.Listener listener, Executor executor) {
        serviceState.addListener(listener, executor);
    }

    @Override
    public final Throwable failureCause() {
        return serviceState.failureCause();
    }

    /**
     * Direct subclasses must live in this package because the constructor is package-private. Code
     * elsewhere extends the public CustomScheduler instead.
     */
    public static abstract class Scheduler {

        public static Scheduler fixedRate(long initialDelay, long period, TimeUnit unit) {
            return new FixedRateScheduler(initialDelay, period, unit);
        }

        public static Scheduler fixedDelay(long initialDelay, long delay, TimeUnit unit) {
            return new FixedDelayScheduler(initialDelay, delay, unit);
        }

        Scheduler() {

        }

        /**
         * Returns a Future for the schedule. CustomScheduler's version returns its
         * ReschedulableTask, on which only cancel is supported.
         */
        abstract Future<?> startSchedule(ServiceBase scheduledState,
                ScheduledExecutorService executor, Runnable runnable);
    }


    @Experimental
    public static abstract class CustomScheduler extends Scheduler {

        /**
         * A single Callable is scheduled again and again. Each run executes the wrapped Runnable
         * and then schedules itself with the delay schedule() gives at that moment.
         */
        class ReschedulableTask extends FutureWrapper<Void> implements Callable<Void> {
            private final ServiceBase owner;
            private final Runnable task;
            private final ScheduledExecutorService executor;
            private final ReentrantLock taskLock = new ReentrantLock();

            /**
             * Holds the most recently scheduled run. It is read and replaced only under taskLock,
             * so cancel and rescheduling never interleave.
             */
            @GuardedBy("taskLock")
            private Future<Void> nextFuture;

            @Override
            protected Future<Void> delegate() {
                // Only cancel has real behavior; anything that reaches delegate or delegateObject
                // throws.
                throw new UnsupportedOperationException("Only cancel is supported by this future");
            }

            ReschedulableTask(ServiceBase scheduledState, ScheduledExecutorService executor,
                    Runnable runnable) {

                this.task = runnable;
                this.executor = executor;
                this.owner = scheduledState;
            }

            @Override
            public Void call() {

                task.run();
                scheduleNext();
                return null;
            }

            public void scheduleNext() {

                taskLock.lock();
                try {
                    // A cancelled next run ends the chain. If cancel happens while task.run() is
                    // executing, this check sees the cancelled future and schedules nothing more.
                    if (nextFuture == null || !nextFuture.isCancelled()) {
                        Schedule schedule = CustomScheduler.this.schedule();
                        nextFuture = executor.schedule(this, schedule.delayValue, schedule.unit);
                    }
                } catch (Throwable e) {
                    owner.notifyFailed(e);
                } finally {
                    taskLock.unlock();
                }
            }

            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {

                taskLock.lock();
                try {
                    return nextFuture.cancel(mayInterruptIfRunning);
                } finally {
                    taskLock.unlock();
                }
            }

            @Override
            protected Object delegateObject() {
                return delegate();
            }
        }

        public CustomScheduler() {

        }

        @Experimental
        public static final class Schedule {

            private final long delayValue;
            private final TimeUnit unit;

            /**
             * scheduleNext reads these for the next run. For example, new Schedule(5,
             * TimeUnit.SECONDS) puts the next run five seconds after the current one finishes.
             */
            public Schedule(long delayValue, TimeUnit unit) {
                this.delayValue = delayValue;
                this.unit = Checks.checkNotNull(unit);
            }
        }

        protected abstract Schedule schedule();

        @Override
        final Future<?> startSchedule(
                ServiceBase scheduledState, ScheduledExecutorService executor,
                Runnable runnable) {

            ReschedulableTask task = new ReschedulableTask(scheduledState, executor,
                    runnable);
            // The first run also waits for the delay from schedule() rather than running at once.
            task.scheduleNext();
            return task;
        }

    }
}
