/*
 * Records each undoable edit reported to it in the main frame's undo history, then refreshes the
 * toolbars so they reflect the new history.
 */
package common;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoableEdit;

final class UndoEditListener implements UndoableEditListener {
	UndoEditListener( AbstractMainFrame parent ) {
		this.parent = parent;
	}

	@Override
	public final void undoableEditHappened( UndoableEditEvent event ) {
		UndoableEdit edit;
		edit = event.getEdit();
		parent.undoHistory.addEdit( edit );
		parent.refreshToolbars();
	}

	private AbstractMainFrame parent;
}
