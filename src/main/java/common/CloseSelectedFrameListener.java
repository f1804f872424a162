/*
 * Closes the desktop's selected child window once it confirms it may be discarded; with no
 * selected frame it does nothing.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseSelectedFrameListener implements ActionListener {
	CloseSelectedFrameListener( AbstractMainFrame parent ) {
		this.parent = parent;
	}

	@Override
	public final void actionPerformed( ActionEvent event ) {
		SynthChildWindow frame;
		if ( ( frame = ( SynthChildWindow )parent.desktop.getSelectedFrame() ) != null ) {
			if ( !frame.confirmDiscard() ) {
				return;
			}
			
			// The frame is disposed first and then taken off the desktop.
			frame.dispose();
			parent.desktop.remove( frame );
		}
	}

	private AbstractMainFrame parent;
}
