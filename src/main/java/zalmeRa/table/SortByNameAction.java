package zalmeRa.table;

import common.edit.NamedCompoundEdit;
import common.edit.SortCommand;
import common.synth.LeafNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.undo.UndoableEditSupport;

/**
 * Sorts the bank shown in a document table, or the collection selected in a document tree, by name.
 */
final class SortByNameAction extends AbstractAction
{
	private final ObjectTable table;

	private final ObjectTree tree;

	SortByNameAction(ObjectTable table)
	{
		this.table = table;
		this.tree = null;
	}

	SortByNameAction(ObjectTree tree)
	{
		this.table = null;
		this.tree = tree;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		sort(table, tree, 0, "sort by Name");
	}

	/**
	 * Sorts the bank of the table or the collection selected in the tree by the given mode (0 name, 1 category,
	 * 2 type) as one undoable edit, with the edits that keep the references to the moved items.
	 */
	static void sort(ObjectTable table, ObjectTree tree, int mode, String name)
	{
		LeafNode bank;
		UndoableEditSupport undoSupport;
		if (table != null)
		{
			// The bank is the parent of the table's first row, so the table must show at least one
			// row.
			bank = (LeafNode) table.model.getRowItem(0).getParent();
			undoSupport = table.undoSupport;
		}
		else
		{
			bank = (LeafNode) tree.getSelectionPath().getLastPathComponent();
			undoSupport = tree.undoSupport;
		}

		NamedCompoundEdit edit = new NamedCompoundEdit(name);
		SortCommand command = new SortCommand(bank, mode);
		// The sort runs before the follow-up edits are added, which are given the command that did
		// it.
		command.redo();
		edit.addEdit(command);
		if (table != null)
			table.recordSortEdit(command, bank, edit);
		else
			tree.addReferenceEdits(command, bank, edit);
		// The compound is ended before it is posted, so name, sort and reference edits undo as one
		// step.
		edit.end();
		undoSupport.postEdit(edit);
	}
}
