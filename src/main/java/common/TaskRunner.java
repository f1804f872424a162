package common;

/** Runs the background part of a SwingTask, then hands its completion to the event thread */
final class TaskRunner implements Runnable {

	private final SwingTask task;
	private final TaskWatcher watcher;

	TaskRunner(SwingTask task, TaskWatcher watcher) {
		this.task = task;
		this.watcher = watcher;
	}

	@Override
	public final void run() {
		try {
			task.run();
		} finally {
			// The handle is cleared even when run throws. Finish is scheduled only after a normal
			// return.
			task.threadHandle.clear();
		}
		javax.swing.SwingUtilities.invokeLater(watcher);
	}
}
