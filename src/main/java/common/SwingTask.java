/*
 * Runs a task on a background thread while a modal glass pane covers the parent component. The
 * constructor builds the thread, which wraps a TaskRunner and a TaskWatcher, and start launches
 * it. run shows the pane and calls doInBackground. finish hides the pane, calls done and returns
 * focus to the parent.
 */
package common;

import java.awt.Component;

public abstract class SwingTask {
    ThreadHolder threadHandle;
    private Component parent;
    private ModalGlassPane dialog;

    public SwingTask(Component parent) {
        this.parent = parent;

        TaskWatcher watcher = new TaskWatcher(this);
        TaskRunner task = new TaskRunner(this, watcher);
        // The thread joins the calling thread's group.
        Thread background = new Thread(Thread.currentThread().getThreadGroup(), task);

        threadHandle = new ThreadHolder(background);
    }

    final void run() {
        if ((parent != null)) {
            dialog = ModalGlassPane.install(parent, true);
            if (dialog != null) {
                dialog.setVisible(true);
            }
        }

        // Runtime exceptions from the subclass work are logged rather than passed on.
        try {
            doInBackground();
        } catch (RuntimeException ex) {
            ErrorLog.log("Application Error", ex);
        }
    }

    protected abstract void doInBackground();

    protected abstract void done();

    final protected void finish() {
        try {
            // The pane is hidden before done runs, so done sees the parent uncovered.
            if ((parent != null) && (dialog != null)) {
                dialog.setVisible(false);
            }
            done();
        } catch (RuntimeException ex) {
            System.out.println("SwingWorker error " + ex);
            ErrorLog.log("Application Error", ex);
        } finally {
            // Focus goes back to the parent even when done throws.
            if (parent != null) {
                parent.requestFocus();
            }
        }
    }

    public final void start() {
        Thread thread = threadHandle.current();
        // threadHandle.current() can return null, and then start does nothing.
        if ((thread != null)) {
            thread.start();
        }
    }
}
