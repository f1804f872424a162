/*
 * Tree action that asks for an author name and inserts a new AuthorEntry into the tree database's
 * authors group; a cancelled dialog changes nothing. No lookup by name is made here.
 */
package zalmeRa.table;

import common.AuthorDialog;
import common.synth.MultiItemNode;
import common.synth.UndoableTreeAction;
import common.synth.database.AuthorEntry;

final class NewEntryAction extends UndoableTreeAction
{
    private LibraryTree tree;

    NewEntryAction(LibraryTree tree)
    {
        super(tree);
        this.tree = tree;
    }

    @Override
    protected final void applyEdit(MultiItemNode node)
    {
        AuthorDialog dialog = new AuthorDialog(tree.context.getMainFrame());
        dialog.setVisible(true);

        if ( !dialog.isCancelled() )
        {
            AuthorEntry entry = new AuthorEntry(dialog.getAuthor());
            tree.database.insertEntry(tree.database.getAuthors(), entry);
        }
    }
}
