package zalmeRa.table;

import app.edit2.ExLibrary;
import common.AuthorDialog;
import common.edit.AuthorChangeEdit;
import common.synth.ElementNode;
import common.synth.MultiItemNode;
import common.synth.database.AuthorEntry;
import zalmeRa.ZalmeRa;

/**
 * Sets the author of the selected library entries to one chosen (or typed) in the author dialog.
 */
final class EditAuthorAction extends TableItemAction
{
	private SynthTableView table;

	EditAuthorAction(SynthTableView popupInvoker)
	{
		super(popupInvoker);

		table = popupInvoker;
	}

	@Override
	protected final void applyToNode(MultiItemNode items)
	{
		// The main frame must be a ZalmeRa to reach the library. Any other frame type throws
		// ClassCastException.
		ExLibrary database = ((ZalmeRa) table.context.getMainFrame()).getLibrary();

		AuthorDialog dialog = new AuthorDialog(table.context.getMainFrame(), database.getAuthors().getNames());
		dialog.setVisible(true);

		if (!dialog.isCancelled())
		{
			// Find the author, adding a new one
			ElementNode found = database.getAuthors().findChild(dialog.getAuthor());
			AuthorEntry author;
			// A typed name that is not in the authors collection becomes a new entry in the
			// library before its id is used.
			if (found == null)
			{
				author = new AuthorEntry(dialog.getAuthor());
				database.insertEntry(database.getAuthors(), author);
			}
			else
				author = (AuthorEntry) found;

			AuthorChangeEdit edit = new AuthorChangeEdit(database, items, author.getId());
			// The edit is applied here before posting, so the undo support only ever receives
			// edits that are already done.
			edit.redo();
			table.undoSupport.postEdit(edit);
		}

		// Deselect all cells
		table.clearSelection();
	}
}
