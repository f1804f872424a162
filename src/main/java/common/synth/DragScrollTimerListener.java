/*
 * Handles each tick of BaseTable's scrollTimer: once the table marks its drag finished, the
 * listener clears the flag, ends DragFeedback and stops the timer.
 */
package common.synth;

import common.DragFeedback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DragScrollTimerListener implements ActionListener {

	private BaseTable table;

	DragScrollTimerListener(final BaseTable table) {
		this.table=table;
	}

	@Override
	public final void actionPerformed( final ActionEvent e ) {
		//need to stop any drag
		if(table.dragFinished){
			table.dragFinished=false;
			DragFeedback.stopDrag();
			table.scrollTimer.stop();
		}
	}

}
