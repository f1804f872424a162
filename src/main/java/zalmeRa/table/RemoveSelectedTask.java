/*
 * Background task behind RemoveSelectedAction. It moves the selected voices or performances out
 * through an ExportToMemoryEdit, rebuilds the document and refreshes the main frame's UI. Only
 * after that does it decide whether to post the edit for undo.
 */
package zalmeRa.table;

import common.AbstractMainFrame;
import common.SwingTask;
import common.synth.DocumentNode;
import common.synth.ElementNode;
import common.synth.SynthTableType;
import app.edit.ExportToMemoryEdit;
import zalmeRa.ZalmeRa;

final class RemoveSelectedTask extends SwingTask {
	// instance variables --------------------------------------------------------

	private RemoveSelectedAction action;

	// constructor ---------------------------------------------------------------

	RemoveSelectedTask(RemoveSelectedAction action, AbstractMainFrame frame) {
		super(frame);
		this.action = action;
	}

	// implementation of invoking methods ----------------------------------------

	@Override
	public final void doInBackground() {
		final int[] selection = action.table.getSelectedRows();
		final ElementNode[] array = new ElementNode[selection.length];

		// Rows map straight to bank indices: voice tables read the voice bank and all other table
		// types read the performance bank.
		for(int loop = 0; loop < selection.length; loop++) {
			if(((SynthTableModel)action.table.model).getTableType() == SynthTableType.VOICE_TABLE) {
				array[loop] = action.table.factory.getVoiceBank().getVoice(selection[loop]);
			}
			else {
				array[loop] = action.table.factory.getPerformanceBank().getPerformance(selection[loop]);
			}
		}

		final ExportToMemoryEdit edit = new ExportToMemoryEdit(action.table.getParent(), ZalmeRa.getExSynth(), array);
		edit.redo();

		final DocumentNode document = action.table.model.getDocument();
		document.rebuild();

		action.table.context.getMainFrame().initializeUI();

		// A 200 ms pause follows the refresh; any exception it raises is ignored and the task
		// carries on.
		try {
			wait(200);
		} 
		catch(Exception exception) {
		}

		// The edit enters the undo history only when the table is not showing the synth settings
		// document and the edit reports itself significant.
		if(action.table.model.getDocument() != action.table.context.getMainFrame().getSynthSettings()) {
			if(edit.isSignificant()) { 
				action.table.undoSupport.postEdit(edit);
			}
		}
	}

	@Override
	public final void done() {
	}
}

// end of class
