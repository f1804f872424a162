/*
 * Asks for an author through an AuthorDialog and, unless the dialog was cancelled, inserts a new
 * author entry into the database's author collection.
 */
package zalmeRa.table;

import common.AuthorDialog;
import common.synth.MultiItemNode;
import common.synth.database.AuthorEntry;

final class NewItemAction extends TableItemAction
{
    private SynthTableView table;

    NewItemAction(SynthTableView vtab)
	{
		super(vtab);
		table = vtab;
	}	
	@Override
	protected final void applyToNode(MultiItemNode node)
	{
		AuthorDialog dlg = new AuthorDialog(table.context.getMainFrame());
        dlg.setVisible(true);
        if (!dlg.isCancelled())
        {
            AuthorEntry author = new AuthorEntry(dlg.getAuthor());
            table.database.insertEntry(table.database.getAuthors(), author);
        } 
	}
}
