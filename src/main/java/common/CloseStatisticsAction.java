/*
 * Escape-key action for the statistics dialog: resets the controller's current selection to
 * FileType.EMPTY, then hides and disposes the dialog.
 */
package common;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseStatisticsAction extends AbstractAction {
	CloseStatisticsAction( StatisticsDialogController parent ) {
		super();
		this.parent = parent;
	}

	@Override
	public final void actionPerformed( ActionEvent event ) {
		parent.currentSelection = FileType.EMPTY;
		parent.statsDialog.setVisible( false );
		parent.statsDialog.dispose();
	}

	private StatisticsDialogController parent;
}
