/*
 * Undoable tree action that applies and records an UnremapEdit on the given node. It is gated by
 * the same canRemap check on the first selected path that the remap action uses.
 */
package zalmeRa.table;

import javax.swing.tree.TreePath;

import app.edit.UnremapEdit;
import common.synth.MultiItemNode;
import common.synth.UndoableTreeAction;

/**
 An edit that unremaps the selected Element within the current ObjectTree
 */

final class MapToRamAction extends UndoableTreeAction
{
	private ObjectTree objectTree;

	MapToRamAction(ObjectTree t)
	{
		super(t);
		objectTree = t;
	}
	
	@Override
	protected final void applyEdit(MultiItemNode node)
	{
		TreePath[] path = objectTree.getSelectionPaths();
		if (!objectTree.canRemap(path[0].getLastPathComponent(), true)) return;
		doAndRecord(new UnremapEdit(node));
	}
}
