/*
 * When the main frame is resized, sets the status bar's file name again from the selected child
 * window; with no selected child it does nothing.
 */
package common;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class FrameResizeListener extends ComponentAdapter {
	FrameResizeListener( AbstractMainFrame parent ) {
		super();
		this.parent = parent;
	}

	@Override
	public final void componentResized( ComponentEvent event ) {   
		SynthChildWindow selectedFrame;
		if ( ( selectedFrame = ( SynthChildWindow )parent.desktop.getSelectedFrame() ) != null ) {
			parent.statusBar.setFileName( selectedFrame.getFileName( true ) );
		}
	}

	private AbstractMainFrame parent;
}
