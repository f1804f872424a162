package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens the recent file of a File menu entry */
final class HistoryListener implements ActionListener {

	private final FileHistory history;
	private final int index;

	HistoryListener(FileHistory history, int index) {
		this.history = history;
		this.index = index;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The index is looked up in the shared path list at click time, so whatever path is then
		// at it is opened.
		history.frame.openFile((String) FileHistory.paths.get(index));
	}
}
