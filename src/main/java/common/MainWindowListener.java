package common;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Quits the application when its main window is closed */
final class MainWindowListener extends WindowAdapter {

	private final AbstractMainFrame owner;

	MainWindowListener(AbstractMainFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void windowClosing(WindowEvent e) {
		// Closing the main window quits the whole application through quitApplication.
		owner.quitApplication();
	}
}
