/*
 * Clears PushScheduler's started flag, stops Logger2, and then shuts down the scheduler's
 * executor.
 */
package app.push;

/**
 * Shutdown task.
 *
 */
final class ShutdownTask implements Runnable {

	@Override
	public final void run() {
	    PushScheduler.setStarted(false);
	    Logger2.stop();
	    PushScheduler.shutdownExecutor(PushScheduler.executor);
	}

}
