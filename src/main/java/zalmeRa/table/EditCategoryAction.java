package zalmeRa.table;

import common.dialog.CategoryDialog;
import common.edit.CategoryChangeEdit;
import common.synth.MultiItemNode;

import app.edit2.ExLibrary;
import zalmeRa.ZalmeRa;

/**
 * Popup action that sets one category on all selected items as a single undoable edit.
 */
final class EditCategoryAction extends TableItemAction
{
	private SynthTableView	table;

	EditCategoryAction(SynthTableView popupInvoker)
	{
		super(popupInvoker);

		table = popupInvoker;
	}

	@Override
	protected final void applyToNode(MultiItemNode items)
	{
		ExLibrary database;
		CategoryDialog dialog;
		CategoryChangeEdit edit;
		int category;

		// Get MIDI Database
		database = ((ZalmeRa) table.context.getMainFrame()).getLibrary();

		// Get category from dialog
		dialog = new CategoryDialog(table.context.getMainFrame());
		// The cancelled state and the category are read as soon as this call returns.
		dialog.setVisible(true);

		if (!dialog.isCancelled())
		{
			// Retrieve the category
			category = dialog.getCategory();

			System.out.println("Category " + category);

			// Add the edit operation to the undo stack
			edit = new CategoryChangeEdit(database, items, category);
			// The edit is applied once here. postEdit only hands it to the undo listeners and does
			// not run it.
			edit.redo();
			table.undoSupport.postEdit(edit);
		}

		// Deselect all cells
		table.clearSelection();
	}
}
