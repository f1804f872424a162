package zalmeRa.table;

import javax.swing.SwingUtilities;

import common.synth.MultiItemNode;
import common.synth.UndoableTreeAction;

/**
 An action that imports a wave

 @see ObjectTree
 @see common.synth.UndoableTreeAction
 */

final class ImportWaveAction extends UndoableTreeAction
{
	final ObjectTree objectTree;

	ImportWaveAction(ObjectTree t)
	{
		super(t, "import Wave");
		objectTree = t;
	}

	@Override
	protected final void applyEdit(MultiItemNode node)
	{
		// The import is queued on the Swing event thread rather than run here, so applyEdit
		// returns before any wave has been imported.
		SwingUtilities.invokeLater(new ImportWaveTask(this, node));
	}
}
