/*
 * Runs an undo as a SwingTask: doInBackground calls undo on the history and reinitialises the UI,
 * and done refreshes the toolbars, rebuilds every child window's synth and passes the selected one
 * to onFrameSelected.
 */
package common;

import javax.swing.JInternalFrame;

final class UndoOperation extends SwingTask {
	UndoOperation( RunUndoListener parent, AbstractMainFrame window ) {
		super( window );
		this.parent = parent;
	}

	@Override
	public final void doInBackground() {
		parent.frame.undoHistory.undo();
		parent.frame.initializeUI();
	}

	@Override
	public final void done() {
		parent.frame.refreshToolbars();

		JInternalFrame[] frames = parent.frame.desktop.getAllFrames();
		for ( int loop = 0; loop < frames.length; loop++ ) {
			SynthChildWindow frame;
			( frame = ( SynthChildWindow )frames[ loop ] ).getSynth().rebuild();
			// Only the selected frame is passed to onFrameSelected, after its own rebuild.
			if ( frame.isSelected() ) {
				parent.frame.onFrameSelected( frame );
			}
		}
	}

	private RunUndoListener parent;
}
