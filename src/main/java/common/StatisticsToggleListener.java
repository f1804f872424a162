/*
 * Opens or tears down the tertiary frame to follow a check-box menu item, using the database view
 * defaults when opening, and then updates the selected frame.
 */
package common;

import common.synth.SynthProperties;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBoxMenuItem;

final class StatisticsToggleListener implements ItemListener {
	StatisticsToggleListener( AbstractMainFrame parent ) {
		this.parent = parent;
	}

	@Override
	public final void itemStateChanged( ItemEvent event ) {
		JCheckBoxMenuItem source;
		if ( ( source = ( JCheckBoxMenuItem )event.getSource() ).isSelected() ) {
			if ( parent.tertiaryFrame == null ) {
				parent.showTertiaryFrame( SynthProperties.databaseDefaultViewSingle, SynthProperties.databaseDefaultSplitHorizontal, SynthProperties.viewDatabaseTree1, SynthProperties.viewDatabaseTree2 );
			}
		}
		else {
			// Teardown hides the frame, removes it from the desktop, updates the taskbar badge and
			// disposes it, then clears the field so the next check opens a new one.
			if ( parent.tertiaryFrame != null ) {
				parent.tertiaryFrame.setVisible( false );
				parent.desktop.remove( parent.tertiaryFrame );
				parent.updateTaskbarBadge();
				parent.tertiaryFrame.dispose();
				parent.tertiaryFrame = null;
			}
		}
		
		parent.updateSelectedFrame();
	}

	private AbstractMainFrame parent;
}
