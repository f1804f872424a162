package common;

/** Finishes a SwingTask on the event thread once its background part has run */
final class TaskWatcher implements Runnable {

	private final SwingTask task;

	TaskWatcher(SwingTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		// This runs on the event thread, so finish may touch Swing components.
		task.finish();
	}
}
