/*
 * Imports the chosen items into the library database as one undoable tree action. When the first
 * selected tree path ends at the ExSynth node, the node handed in is emptied and refilled with
 * each arpeggio, pattern, sample, wave, voice and performance bank and the song that the document
 * currently has, so choosing the synth imports its whole contents. Otherwise the node is imported
 * as it stands, and the main frame's database does the import.
 */
package zalmeRa.table;

import javax.swing.tree.TreePath;

import common.synth.MultiItemNode;
import common.synth.UndoableTreeAction;
import common.synth.database.LibraryDatabase;
import zalmeRa.ZalmeRa;
import zalmeRa.ExSynth;

//
//Add Items of all the selected Types 
//
final class AddAllItemsAction extends UndoableTreeAction {
	// instance variables --------------------------------------------------------

	private ObjectTree frame;

	// constructor ---------------------------------------------------------------

	AddAllItemsAction(ObjectTree frame) {
		super(frame);

		this.frame = frame;
	}

	// implementation of abstract methods ----------------------------------------

	@Override
	protected final void applyEdit(final MultiItemNode node) {
		final ZalmeRa adaptor = (ZalmeRa)frame.context.getMainFrame();
		final LibraryDatabase database = adaptor.getLibrary();

		final TreePath[] paths = frame.getSelectionPaths();

		// Only the first selection path decides this; any further selected paths are not checked.
		if(paths[0].getLastPathComponent() instanceof ExSynth) {
			node.clearChildren();

			if(frame.document.hasArpeggioBank()) node.addChild(frame.document.   getArpeggioBank());
			if(frame.document.hasPatternBank()) node.addChild(frame.document.getPatternBank());
			if(frame.document.hasSong()) node.addChild(frame.document.   getSong());
			if(frame.document.hasSampleBank()) node.addChild(frame.document.findSampleBank());
			if(frame.document.hasWaveBank()) node.addChild(frame.document.  findWaveBank());
			if(frame.document.hasVoiceBank()) node.addChild(frame.document.    getVoiceBank());
			if(frame.document.hasPerformanceBank()) node.addChild(frame.document.getPerformanceBank());
		}

		database.importAll(frame.context.getMainFrame(), node);
	}
}

// end of class
