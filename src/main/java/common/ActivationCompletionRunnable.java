/*
 * Computes and stores the worker's result on the calling thread, clears its thread holder even on
 * failure, then queues the callback on the Swing event thread.
 */
package common;

import javax.swing.SwingUtilities;

final class ActivationCompletionRunnable
		implements Runnable {
	private BackgroundTask worker;
	private Runnable callback;

	@Override
	public final void run() {
		try {
			this.worker.setResult(this.worker.compute());
		}
		finally {
			this.worker.threadHolder.clear();
		}
		SwingUtilities.invokeLater(this.callback);
	}

	ActivationCompletionRunnable(final BackgroundTask worker, final StatusRunnable callback) {
		super();
		this.worker = worker;
		this.callback = callback;
	}
}
