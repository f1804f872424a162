/*
 * Calls resetFilters on the panel's filter header when the Reset Filter button is pressed.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetFilterListener implements ActionListener {
	ResetFilterListener( FilterPanelBase parent ) {
		this.parent = parent;
	}
	
	@Override
	public final void actionPerformed( ActionEvent event ) {
		parent.filterHeader.resetFilters();
	}

	private FilterPanelBase parent;
}
