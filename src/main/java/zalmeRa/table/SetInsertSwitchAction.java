package zalmeRa.table;

import app.edit.PartSwitchEdit;
import common.synth.MultiItemNode;
import common.synth.UndoableTreeAction;
import music.performance.PerformancePart;

/**
 * Sets the insert effect switch (INS) of the selected performance part.
 */
final class SetInsertSwitchAction extends UndoableTreeAction
{
	SetInsertSwitchAction(ObjectTree tree)
	{
		super(tree, "set Insert Switch");
	}

	@Override
	protected final void applyEdit(MultiItemNode node)
	{
		// Only a node whose first child is a PerformancePart is edited. Any other selection
		// records nothing.
		if (node.getFirstChild() instanceof PerformancePart)
			doAndRecord(new PartSwitchEdit(3, (PerformancePart) node.getFirstChild()));
	}
}
