/*
 * Deletes the selected table items from the library held by the main frame, asking for
 * confirmation first where needed. In every table except the file table, each item that the
 * table's database reports as referenced brings up its own yes/no dialog, one after another.
 * Declining any one of them returns before anything is deleted, so the deletion is all or nothing.
 * Once deleteAll has run, the table selection is cleared.
 */
package zalmeRa.table;

import common.synth.ElementNode;
import common.synth.MultiItemNode;
import common.synth.SynthTableType;
import common.synth.database.LibraryDatabase;
import common.synth.database.LibraryEntry;

import zalmeRa.ZalmeRa;

import javax.swing.JOptionPane;

final class DeleteAction extends TableItemAction
{
	private SynthTableView	table;

	DeleteAction(SynthTableView popupInvoker)
	{
		super(popupInvoker);

		table = popupInvoker;
	}

	DeleteAction(SynthTableView popupInvoker, String name)
	{
		super(popupInvoker, name);

		table = popupInvoker;
	}

	@Override
	protected final void applyToNode(MultiItemNode items)
	{
		LibraryDatabase database;
		ElementNode item;
		SynthTableType viewType;

		// Get MIDI Database
		database = ((ZalmeRa) table.context.getMainFrame()).getLibrary();

		// Confirm reference deletions
		if ((viewType = ((ItemTableModel) table.model).getTableType()) != SynthTableType.FILE_TABLE)
			for (int count = 0; count < items.getChildCount(); count++)
			{
				item = (LibraryEntry) items.getChild(count);
				if (table.database.isReferenced(item))
				{
					String question = "The " + item.getTitle() + " \"" + item.getText()
															+ "\" is referenced in the database\n"
															+ "Are you sure that you wish to delete the entry?";
					String title = "ex.factory - Delete " + item.getTitle();
					// Any answer but Yes, including closing the dialog, ends the method: with
					// three referenced items, refusing the second leaves all three in place.
					if (JOptionPane.showConfirmDialog(table.context, question, title,
																						JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
						return;
				}
			}

		// Delete the items from the database
		database.deleteAll(items);

		// De-selected items
		table.clearSelection();
	}
}
