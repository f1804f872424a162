package zalmeRa.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Lists the files of the library that hold the selected entry, in a background task.
 */
final class ListFileUsageAction extends AbstractAction
{
	/** The library table whose selected entry is looked up, or null. */
	final SynthTableView table;

	/** The library tree whose selected entry is looked up, or null. */
	final LibraryTree tree;

	ListFileUsageAction(SynthTableView table)
	{
		this.table = table;
		this.tree = null;
	}

	ListFileUsageAction(LibraryTree tree)
	{
		this.table = null;
		this.tree = tree;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		// Each constructor sets exactly one of table and tree. A table runs FileUsageAction and a
		// tree runs ShowUsageDialog, and both are started as tasks.
		if (table != null)
			new FileUsageAction(this, table).start();
		else
			new ShowUsageDialog(this, tree).start();
	}
}
