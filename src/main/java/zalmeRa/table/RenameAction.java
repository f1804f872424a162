/*
 * Asks for a new name for the selected tree node, prefilled with its current one, and applies it
 * as an undoable edit. A library tree's entry goes through the library's RenameEdit, and a
 * document node goes through the local NodeRenameEdit.
 */
package zalmeRa.table;

import app.edit2.ExLibrary;
import common.edit.RenameEdit;
import common.edit.SynthUndoableEdit;
import common.synth.ElementNode;
import common.synth.SearchableDragTree;
import common.synth.database.LibraryEntry;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Renames the node selected in a document or library tree, asking for the new name, as an undoable edit.
 */
final class RenameAction extends AbstractAction
{
	private final SearchableDragTree tree;

	private final ExLibrary database;

	RenameAction(ObjectTree tree)
	{
		this.tree = tree;
		// A null database marks the document-tree case and selects NodeRenameEdit.
		this.database = null;
	}

	RenameAction(LibraryTree tree)
	{
		this.tree = tree;
		this.database = tree.database;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		if (tree.getSelectionPath() == null)
			return;
		ElementNode node = (ElementNode) tree.getSelectionPath().getLastPathComponent();

		Object name = JOptionPane.showInputDialog(tree.context, "New name of " + node.getTitle() + " \"" + node.getText() + "\"",
			"Rename", JOptionPane.PLAIN_MESSAGE, null, null, node.getText());
		// Cancel returns null, and an empty name is refused as well, so neither one makes an edit.
		if (name == null || name.toString().length() == 0)
			return;

		SynthUndoableEdit edit;
		if (database != null)
			edit = new RenameEdit(database, (LibraryEntry) node, name.toString());
		else
			edit = new NodeRenameEdit(node, name.toString());
		// The edit is applied here; posting only records it for undo.
		edit.redo();
		tree.undoSupport.postEdit(edit);
	}

	/** Sets the text of a document node, and back. */
	private static final class NodeRenameEdit extends SynthUndoableEdit
	{
		private final String oldName;

		private final String newName;

		NodeRenameEdit(ElementNode node, String newName)
		{
			// The old text is taken at construction, so undo restores the name the node had before
			// this rename.
			this.oldName = node.getText();
			this.newName = newName;
			parent = node.getParent();
			nodes = new ElementNode[] { node };
			description = "rename " + node.getTitle();
		}

		@Override
		public void redo()
		{
			nodes[0].setText(newName);
			fireNodesChanged();
		}

		@Override
		public void undo()
		{
			nodes[0].setText(oldName);
			fireNodesChanged();
		}
	}
}
