/*
 * Checks that SwingTask runs doInBackground off the event thread and then done on it, even when
 * the background work throws.
 */
package common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The background tasks behind Save, Save All, Undo and Refresh: work off the event thread, then done() on it */
class SwingTaskTest {

	@Test
	void doneRunsOnTheEventThreadAfterTheBackgroundWork() throws Exception {
		// An array, a builder and a latch carry results out, because the anonymous class can only
		// use effectively final locals.
		StringBuilder order = new StringBuilder();
		boolean[] onEventThread = new boolean[2];
		CountDownLatch finished = new CountDownLatch(1);

		SwingTask task = new SwingTask(null) {
			@Override
			protected void doInBackground() {
				onEventThread[0] = SwingUtilities.isEventDispatchThread();
				order.append("work;");
				// The exception must not stop done from running.
				throw new IllegalStateException("a failing task is logged, and still finishes");
			}

			@Override
			protected void done() {
				onEventThread[1] = SwingUtilities.isEventDispatchThread();
				order.append("done;");
				finished.countDown();
			}
		};
		task.start();

		// Waits up to 10 seconds for done. The order string then proves the work ran first.
		assertTrue(finished.await(10, TimeUnit.SECONDS));
		assertEquals("work;done;", order.toString());
		assertFalse(onEventThread[0]);
		assertTrue(onEventThread[1]);
	}
}
