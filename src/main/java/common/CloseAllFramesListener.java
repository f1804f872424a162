/*
 * Closes every child window on the main frame's desktop, but only after each one has agreed to be
 * discarded.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JInternalFrame;

final class CloseAllFramesListener implements ActionListener {
	CloseAllFramesListener( AbstractMainFrame parent ) {
		this.parent = parent;
	}
	
	@Override
	public final void actionPerformed( ActionEvent event ) {
		JInternalFrame[] frames = parent.desktop.getAllFrames();

		// stop if any frame refuses to be discarded
		for ( int loop = 0; loop < frames.length; loop++ ) {
			// Every internal frame on the desktop must be a SynthChildWindow or this cast fails.
			SynthChildWindow frame = ( SynthChildWindow )frames[ loop ];
			if ( !frame.confirmDiscard() ) {
				return;
			}
		}

		// Reached only when all frames agreed, so either every frame closes or none does; each is
		// disposed and then removed from the desktop.
		for ( int loop = 0; loop < frames.length; loop++ ) {
			SynthChildWindow frame = ( SynthChildWindow )frames[ loop ];
			frame.dispose();
			parent.desktop.remove( frame );
		}
	}

	private AbstractMainFrame parent;
}
