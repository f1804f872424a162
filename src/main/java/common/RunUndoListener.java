/*
 * Starts an UndoOperation for the main frame on each action; frame is package-visible because the
 * operation reads it through this listener.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RunUndoListener implements ActionListener {
	RunUndoListener( AbstractMainFrame frame ) {
		this.frame = frame;
	}
	
	@Override
	public final void actionPerformed( ActionEvent event ) {
		UndoOperation undoOperation = new UndoOperation( this, frame );
		undoOperation.start();
	}
	
	final AbstractMainFrame frame;
}
