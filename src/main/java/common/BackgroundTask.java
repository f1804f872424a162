package common;

/** A task that computes its result in a background thread and then runs its completion on the event dispatch thread */
public abstract class BackgroundTask {
	private Object result;
	ThreadHolder threadHolder;

	/** Creates the task and the thread that start() runs */
	public BackgroundTask() {
		super();
		final StatusRunnable completion = new StatusRunnable(this);
		// The thread is made once, here. A Java thread can be started only once, so a second start
		// on the same thread throws IllegalThreadStateException.
		threadHolder = new ThreadHolder(new Thread(new ActivationCompletionRunnable(this, completion)));
	}

	/** Computes the result of the task in the background thread */
	public abstract Object compute();

	/** Keeps the computed result */
	final synchronized void setResult(final Object result) {
		// Synchronized so a value set by the background thread is visible to a synchronized read
		// on another thread.
		this.result = result;
	}

	/** Starts the background thread */
	public final void start() {
		final Thread thread = threadHolder.current();
		// Does nothing when the holder has no thread.
		if (thread != null) {
			thread.start();
		}
	}
}
