/*
 * Builds submit and invoke methods on top of execute: each task is wrapped in a
 * RunnableTaskFuture, passed to execute at once, and the future is returned. invokeAny is handed
 * to DirectExecutors, while both invokeAll forms wait on the futures here and cancel every one of
 * them if the wait ends early.
 */
package app.push;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.annotation.Nullable;

/**
 * A {@link TaskExecutorService} whose submit methods return {@link TaskFuture}s.
 */
@Experimental
public abstract class TaskExecutor implements TaskExecutorService {



  @Override
  public Future submit(Runnable task) {
    // Goes through newTaskForRunnable, so the task has already been passed to execute when this
    // returns.
    return newTaskForRunnable(task);
  }

  @Override
  public Future submit(Runnable task, Object result) {
    return newTaskForRunnableWithResult(task, result);
  }

  @Override
  public Future submit(Callable task) {
    return newTaskForCallable(task);
  }

  @Override
  public TaskFuture<?> newTaskForRunnable(Runnable runnable) {
    RunnableTaskFuture task = RunnableTaskFuture.create(runnable, (Object)null);
    execute(task);
    return task;
  }

  @Override
  public <T> TaskFuture<T> newTaskForRunnableWithResult(Runnable runnable, @Nullable T result) {
    RunnableTaskFuture task = RunnableTaskFuture.create(runnable, result);
    execute(task);
    return task;
  }

  @Override
  public <T> TaskFuture<T> newTaskForCallable(Callable<T> callable) {
    RunnableTaskFuture task = RunnableTaskFuture.create(callable);
    execute(task);
    return task;
  }

  @Override
  public <T> T invokeAny(Collection<? extends Callable<T>> tasks)
      throws InterruptedException, ExecutionException {
    try {
      // The untimed search passes false and 0 nanoseconds; a TimeoutException here is treated as
      // impossible and becomes an AssertionError.
      return DirectExecutors.invokeAny(this, tasks, false, 0);
    } catch (TimeoutException impossible) {
      throw new AssertionError();
    }
  }

  @Override
  public <T> T invokeAny(Collection<? extends Callable<T>> tasks,
                         long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    return DirectExecutors.invokeAny(this, tasks, true, unit.toNanos(timeout));
  }

  @Override
  public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks)
      throws InterruptedException {
    if (tasks == null) {
      throw new NullPointerException();
    }
    List<Future<T>> futures = new ArrayList<Future<T>>(tasks.size());
    boolean done = false;
    try {
      // Each future joins the list before execute, so the finally block can still cancel it if
      // execute throws.
      for (Callable<T> t : tasks) {
        RunnableTaskFuture f = RunnableTaskFuture.create(t);
        futures.add(f);
        execute(f);
      }
      for (Future<T> f : futures) {
        if (!f.isDone()) {
          try {
            // Waits in list order; a cancelled or failed task is skipped because its future
            // already holds that outcome.
            f.get();
          } catch (CancellationException ignore) {
          } catch (ExecutionException ignore) {
          }
        }
      }
      done = true;
      return futures;
    } finally {
      // Only reached with done false when something escaped, such as InterruptedException from
      // get; every future, finished or not, is then cancelled.
      if (!done) {
        for (Future<T> f : futures) {
          f.cancel(true);
        }
      }
    }
  }

  @Override
  public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks,
      long timeout, TimeUnit unit)
      throws InterruptedException {
    if (tasks == null) {
      throw new NullPointerException();
    }
    if (unit == null) {
      throw new NullPointerException();
    }
    // For example, 100 MILLISECONDS gives 100,000,000 nanoseconds, counted from after all futures
    // are created.
    long nanos = unit.toNanos(timeout);
    List<Future<T>> futures = new ArrayList<Future<T>>(tasks.size());
    boolean done = false;
    try {
      for (Callable<T> t : tasks) {
        futures.add(RunnableTaskFuture.create(t));
      }
      final long deadline = System.nanoTime() + nanos;
      final int size = futures.size();
      for (int i = 0; i < size; i++) {
        // After each execute the remaining time is checked; once the deadline has passed the
        // method returns, and finally cancels every future, including ones never started.
        execute((Runnable) futures.get(i));
        nanos = deadline - System.nanoTime();
        if (nanos <= 0L) {
          return futures;
        }
      }
      for (Future<T> f : futures) {
        if (!f.isDone()) {
          if (nanos <= 0L) {
            return futures;
          }
          try {
            // Waits only for the time left, and a timeout on any single future ends the whole call
            // the same way.
            f.get(nanos, TimeUnit.NANOSECONDS);
          } catch (CancellationException ignore) {
          } catch (ExecutionException ignore) {
          } catch (TimeoutException toe) {
            return futures;
          }
          nanos = deadline - System.nanoTime();
        }
      }
      done = true;
      return futures;
    } finally {
      if (!done) {
        for (Future<T> f : futures) {
          f.cancel(true);
        }
      }
    }
  }
}
