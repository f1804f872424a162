package zalmeRa.table;

import common.dialog.RatingDialog;
import common.edit.RatingChangeEdit;
import common.synth.MultiItemNode;

import app.edit2.ExLibrary;
import zalmeRa.ZalmeRa;

/**
 * Popup action that sets one rating on all selected items as a single undoable edit.
 */
final class EditRatingAction extends TableItemAction
{
	private SynthTableView	table;

	EditRatingAction(SynthTableView popupInvoker)
	{
		super(popupInvoker);

		table = popupInvoker;
	}

	@Override
	protected final void applyToNode(MultiItemNode items)
	{
		ExLibrary database;
		RatingDialog dialog;
		RatingChangeEdit edit;
		int rating;

		// Get MIDI Database
		database = ((ZalmeRa) table.context.getMainFrame()).getLibrary();

		// Get rating from dialog
		dialog = new RatingDialog(table.context.getMainFrame());
		dialog.setVisible(true);

		if (!dialog.isCancelled())
		{
			// Retrieve the rating
			rating = dialog.getRating();

			// Add the edit operation to the undo stack
			edit = new RatingChangeEdit(database, items, rating);
			// Run the edit first; posting only makes it available to undo and redo.
			edit.redo();
			table.undoSupport.postEdit(edit);
		}

		// Deselect all cells
		table.clearSelection();
	}
}
