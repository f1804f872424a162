package zalmeRa.table;

import common.dialog.CommentDialog;
import common.edit.CommentChangeEdit;
import common.synth.MultiItemNode;

import app.edit2.ExLibrary;
import zalmeRa.ZalmeRa;

/**
 * Popup action that sets one comment on all selected items as a single undoable edit.
 */
final class EditCommentAction extends TableItemAction
{
	private SynthTableView	table;

	EditCommentAction(SynthTableView popupInvoker)
	{
		super(popupInvoker);

		table = popupInvoker;
	}

	@Override
	protected final void applyToNode(MultiItemNode items)
	{
		ExLibrary database;
		CommentDialog dialog;
		CommentChangeEdit edit;
		String comment;

		// Get MIDI Database
		database = ((ZalmeRa) table.context.getMainFrame()).getLibrary();

		// Get comment from dialog
		dialog = new CommentDialog(table.context.getMainFrame());
		dialog.setVisible(true);

		if (!dialog.isCancelled())
		{
			// Retrieve the comment
			comment = dialog.getComment();

			// Add the edit operation to the undo stack
			edit = new CommentChangeEdit(database, items, comment);
			// Applied here before posting, since postEdit records the edit but does not perform
			// it.
			edit.redo();
			table.undoSupport.postEdit(edit);
		}

		// Deselect all cells
		table.clearSelection();
	}
}
