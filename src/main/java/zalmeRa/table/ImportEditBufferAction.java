/*
 * Builds an ImportFromEditBufferEdit for the selected node of either a table or a tree. It applies
 * the edit at once through redo() and then posts it to the view's undo support, so it can be
 * undone.
 */
package zalmeRa.table;

import app.edit.ImportFromEditBufferEdit;
import common.synth.ElementNode;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.undo.UndoableEditSupport;

/**
 * Replaces the selected voice or performance of a document table or tree by the one in the EX edit buffer.
 */
final class ImportEditBufferAction extends AbstractAction
{
	private final Component view;

	private final UndoableEditSupport undoSupport;

	/**
	 * Set only by the table constructor; left null for a tree, and actionPerformed uses that to
	 * pick how it finds the node.
	 */
	private ObjectTable table;

	ImportEditBufferAction(ObjectTable table)
	{
		this.view = table;
		this.undoSupport = table.undoSupport;
		this.table = table;
	}

	ImportEditBufferAction(ObjectTree tree)
	{
		this.view = tree;
		this.undoSupport = tree.undoSupport;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		ElementNode node;
		if (table != null)
			node = table.getItemAt(table.getSelectedRow());
		else
			node = (ElementNode) ((ObjectTree) view).getSelectionPath().getLastPathComponent();

		// The edit is given the view's parent container, not the table or tree itself.
		ImportFromEditBufferEdit edit = new ImportFromEditBufferEdit(view.getParent(), node);
		edit.redo();
		undoSupport.postEdit(edit);
	}
}
