/*
 * Enables or disables the whole filter header to match the Enable Filter check box each time it is
 * clicked.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FilterEnabledListener implements ActionListener {
	FilterEnabledListener( FilterPanelBase parent ) {
		this.parent = parent;
	}
	
	@Override
	public final void actionPerformed( ActionEvent event ) {
		parent.filterHeader.setEnabled( parent.filterEnabledBox.isSelected() );
	}
	
	private FilterPanelBase parent;
}
