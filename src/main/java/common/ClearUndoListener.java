/*
 * Clears the main frame's whole undo history on an action, then refreshes the toolbars so they
 * match the now empty history.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearUndoListener implements ActionListener {
	ClearUndoListener( AbstractMainFrame parent ) {
		this.parent = parent;
	}

	@Override
	public final void actionPerformed( ActionEvent event ) {
		parent.undoHistory.discardAllEdits();
		parent.refreshToolbars();
	}

	private AbstractMainFrame parent;
}
