package zalmeRa.table;

import javax.swing.SwingUtilities;

import common.synth.MultiItemNode;
import common.synth.UndoableTreeAction;

/**
 An action that imports a sample

 @see ObjectTree
 @see common.synth.UndoableTreeAction
 */

final class ImportSampleAction extends UndoableTreeAction
{
	final ObjectTree objectTree;

	ImportSampleAction(ObjectTree t)
	{
		super(t, "import Sample");
		objectTree = t;
	}

	@Override
	protected final void applyEdit(MultiItemNode node)
	{
		// The import is queued on the Swing event thread rather than run here, so applyEdit
		// returns before any sample has been imported.
		SwingUtilities.invokeLater(new ImportSampleTask(this, node));
	}
}
