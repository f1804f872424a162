/*
 * Calls fillDefaults on the selected node's first child, which must be an ElementCollection, and
 * then reports the whole collection to its root document as inserted.
 */
package zalmeRa.table;

import app.codec.ElementCollection;
import common.synth.MultiItemNode;
import common.synth.UndoableTreeAction;

/**
 * Sorts the elements of the selected drum voice by key.
 */
final class SortDrumElementsAction extends UndoableTreeAction
{
	SortDrumElementsAction(ObjectTree tree)
	{
		super(tree, "sort Drum Elements");
	}

	@Override
	protected final void applyEdit(MultiItemNode node)
	{
		ElementCollection elements = (ElementCollection) node.getFirstChild();
		elements.fillDefaults();
		elements.getRootDocument().notifyInserted(elements);
	}
}
