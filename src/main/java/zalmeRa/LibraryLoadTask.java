package zalmeRa;

import common.ConnectingDialog;
import common.SwingTask;

/** Background task that creates, connects to and reads the library
 *
 */
final class LibraryLoadTask extends SwingTask {

	private ZalmeRa app;

	/** Set up the thread parameters (if any) from other classes */
	LibraryLoadTask(ZalmeRa app, ZalmeRa owner) {
		super(owner);
		this.app = app;
	}

	/** Prepares tasks */
	@Override
	public final void doInBackground() {
		// The dialog is hidden only after every step, including when connect() fails and nothing
		// is read.
		ConnectingDialog dialog = new ConnectingDialog(app, "Creating Library");
		ZalmeRa.library.createDatabase();
		dialog.setMessage("Connecting to Library");
		// The library is read only if connect() succeeds; done() refreshes the library either way.
		if (ZalmeRa.library.connect()) {
			try {
				Thread.sleep(1000);
			} catch (Exception e) { }
			dialog.setMessage("Reading Library");
			ZalmeRa.library.loadAll();
			try {
				Thread.sleep(1000);
			} catch (Exception e) { }
		}
		dialog.setVisible(false);
	}

	/** Completes tasks */
	@Override
	public final void done() {
		ZalmeRa.library.invalidate();
		ZalmeRa.library.notifyStructureChanged(); // Refresh Library
	}
}
