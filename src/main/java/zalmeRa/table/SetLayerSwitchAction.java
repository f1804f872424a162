/*
 * Applies a PartSwitchEdit with switch 1 through the base action's doAndRecord when the selected
 * node's first child is a performance part, and otherwise does nothing.
 */
package zalmeRa.table;

import app.edit.PartSwitchEdit;
import common.synth.MultiItemNode;
import common.synth.UndoableTreeAction;
import music.performance.PerformancePart;

/**
 * Sets the layer switch (LYR) of the selected performance part.
 */
final class SetLayerSwitchAction extends UndoableTreeAction
{
	SetLayerSwitchAction(ObjectTree tree)
	{
		super(tree, "set Layer Switch");
	}

	@Override
	protected final void applyEdit(MultiItemNode node)
	{
		if (node.getFirstChild() instanceof PerformancePart)
			doAndRecord(new PartSwitchEdit(1, (PerformancePart) node.getFirstChild()));
	}
}
