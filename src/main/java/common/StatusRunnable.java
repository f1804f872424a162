package common;

/**
 * Completion callback posted to the event thread after a background result is stored.
 */
final class StatusRunnable
		implements Runnable {
	private BackgroundTask worker;

	StatusRunnable(final BackgroundTask worker) {
		super();
		this.worker = worker;
	}

	@Override
	public final void run() {
		// Nothing is done on completion
	}
}
