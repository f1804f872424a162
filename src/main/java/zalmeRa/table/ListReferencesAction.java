/*
 * Shows which items refer to the selected one, by one of four routes chosen by the constructor.
 * The library table hands the work to the background ReferenceListAction. A document table,
 * document tree or library tree instead has its selected node looked up here, and the result is
 * listed in a non-modal dialog placed at the view.
 */
package zalmeRa.table;

import common.AbstractMainFrame;
import common.SynthChildWindow;
import common.synth.ElementNode;
import common.synth.SearchableDragTree;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.tree.TreePath;

/**
 * Lists, in a dialog, the items that refer to the item selected in a document table or tree, or in the library.
 */
final class ListReferencesAction extends AbstractAction
{
	/** The library table whose selected entry is looked up (by ReferenceListAction), or null. */
	final SynthTableView table;

	/**
	 * Each constructor sets exactly one of table and these three fields; the rest stay null and
	 * select the branch taken in actionPerformed.
	 */
	private ObjectTable documentTable;

	private ObjectTree documentTree;

	private LibraryTree libraryTree;

	ListReferencesAction(SynthTableView table)
	{
		this.table = table;
	}

	ListReferencesAction(ObjectTable table)
	{
		this.table = null;
		documentTable = table;
	}

	ListReferencesAction(ObjectTree tree)
	{
		this.table = null;
		documentTree = tree;
	}

	ListReferencesAction(LibraryTree tree)
	{
		this.table = null;
		libraryTree = tree;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		if (table != null)
		{
			new ReferenceListAction(this, table).start();
			return;
		}

		ElementNode node;
		Vector refs;
		SynthChildWindow context;
		if (documentTable != null)
		{
			node = documentTable.getItemAt(documentTable.getSelectedRow());
			refs = node == null ? null : documentTable.factory.describeReferences(node);
			context = documentTable.context;
		}
		else
		{
			// Both tree types are SearchableDragTree, so the selection and context are read the
			// same way for either.
			SearchableDragTree tree = documentTree != null ? documentTree : libraryTree;
			TreePath path = tree.getSelectionPath();
			node = path == null ? null : (ElementNode) path.getLastPathComponent();
			if (node == null)
				refs = null;
			else if (documentTree != null)
				refs = documentTree.document.describeReferences(node);
			else
				refs = libraryTree.database.getReferences(node);
			context = tree.context;
		}
		// With no selection no dialog is built, so refs is never read while null.
		if (node == null)
			return;

		// The label's wording follows the reference count, and the list is empty when there are no
		// references.
		String text = "\"" + node.getText() + (refs.size() > 0 ? "\" is referenced by   " : "\" is not referenced      ");
		JDialog dialog = new JDialog(context.getMainFrame(), "List References");
		AbstractMainFrame.enableHelp(dialog.getRootPane(), "EditList");
		dialog.getContentPane().add(new JLabel(text), BorderLayout.NORTH);
		dialog.getContentPane().add(new JScrollPane(new JList(refs)), BorderLayout.CENTER);
		dialog.setLocation(context.getLocationOnScreen());
		// Packing after both components are added sizes the dialog to fit them.
		dialog.pack();
		dialog.setVisible(true);
		dialog.toFront();
	}
}
