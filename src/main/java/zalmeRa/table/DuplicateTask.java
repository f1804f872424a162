/*
 * Background task behind DuplicateAction. It copies the selected voices or performances through an
 * ImportFromMemoryEdit, posts the edit for undo, then rebuilds the document and refreshes the main
 * frame's UI.
 */
package zalmeRa.table;

import common.AbstractMainFrame;
import common.SwingTask;
import common.synth.DocumentNode;
import common.synth.ElementNode;
import common.synth.SynthTableType;
import app.edit.ImportFromMemoryEdit;
import zalmeRa.ZalmeRa;

final class DuplicateTask extends SwingTask {
	// instance variables --------------------------------------------------------

	private DuplicateAction action;

	// constructor ---------------------------------------------------------------

	DuplicateTask(DuplicateAction action, AbstractMainFrame applet) {
		super(applet);
		this.action = action;
	}

	// implementations of abstract methods ---------------------------------------

	@Override
	public final void doInBackground() {
		action.table.paintAll(action.table.getGraphics());

		final int[] selection = action.table.getSelectedRows();
		final ElementNode[] array = new ElementNode[selection.length];

		// Selected rows are used directly as bank indices: a voice table reads the voice bank and
		// any other table type reads the performance bank.
		for(int loop = 0; loop < selection.length; loop++) {
			if(((SynthTableModel)action.table.model).getTableType() == SynthTableType.VOICE_TABLE) {
				array[loop] = action.table.factory.getVoiceBank().getVoice(selection[loop]);
			}
			else {
				array[loop] = action.table.factory.getPerformanceBank().getPerformance(selection[loop]);
			}
		}

		final ImportFromMemoryEdit edit = new ImportFromMemoryEdit(action.table.getParent(), ZalmeRa.getExSynth(), array);
		edit.redo();

		action.table.undoSupport.postEdit(edit);

		// The rebuild and UI refresh come after the edit so the tree and frame show the changed
		// contents.
		final DocumentNode document = action.table.model.getDocument();
		document.rebuild();
		action.table.context.getMainFrame().initializeUI();
	}

	/**
	 * Nothing is left to do once the background work ends.
	 */
	@Override
	public final void done() {
	}
}

// end of class
