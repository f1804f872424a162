package zalmeRa.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Sorts the bank shown in a document table, or the collection selected in a document tree, by category.
 */
final class SortByCategoryAction extends AbstractAction
{
	private final ObjectTable table;

	private final ObjectTree tree;

	SortByCategoryAction(ObjectTable table)
	{
		this.table = table;
		this.tree = null;
	}

	SortByCategoryAction(ObjectTree tree)
	{
		this.table = null;
		this.tree = tree;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		// Mode 1 sorts by category. Exactly one of table and tree is non-null, and sort uses it to
		// find the bank.
		SortByNameAction.sort(table, tree, 1, "sort by Category");
	}
}
