/*
 * Undoable tree action that applies and records a RemapEdit on the given node, but only after
 * canRemap approves the first selected path; a refusal ends it with no edit.
 */
package zalmeRa.table;

import javax.swing.tree.TreePath;

import app.edit.RemapEdit;
import common.synth.MultiItemNode;
import common.synth.UndoableTreeAction;

/**
 Edit that remaps the selected Element within the current ObjectTree
 */

final class MapToFlashAction extends UndoableTreeAction
{
	private ObjectTree objectTree;

	MapToFlashAction(ObjectTree t)
	{
		super(t);
		objectTree = t;
	}
	
	@Override
	protected final void applyEdit(MultiItemNode node)
	{
		TreePath[] path = objectTree.getSelectionPaths();
		if (!objectTree.canRemap(path[0].getLastPathComponent(), true)) return;
		doAndRecord(new RemapEdit(node));
	}
}
