/*
 * OK-button handler for the statistics dialog; it hides and disposes the dialog but, unlike the
 * Escape action, leaves currentSelection as it was.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseStatisticsListener implements ActionListener {
	CloseStatisticsListener( StatisticsDialogController parent ) {
		this.parent = parent;
	}

	@Override
	public final void actionPerformed( ActionEvent event ) {
		parent.statsDialog.setVisible( false );
		parent.statsDialog.dispose();
	}

	private StatisticsDialogController parent;
}
