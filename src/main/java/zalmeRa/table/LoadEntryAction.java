/*
 * Tree action that sets the node's author as an undoable edit. It offers the author names in the
 * main frame's library, reuses or creates the chosen entry, then applies and posts an
 * AuthorChangeEdit.
 */
package zalmeRa.table;

import common.AuthorDialog;
import common.edit.AuthorChangeEdit;
import common.edit.SynthUndoableEdit;
import common.synth.MultiItemNode;
import common.synth.UndoableTreeAction;
import common.synth.database.AuthorEntry;
import common.synth.database.LibraryEntry;
import app.edit2.ExLibrary;
import zalmeRa.ZalmeRa;

final class LoadEntryAction extends UndoableTreeAction
{
    private LibraryTree tree;

    LoadEntryAction(LibraryTree tree)
    {
        super(tree);
        this.tree=tree;
    }

    @Override
    protected final void applyEdit(MultiItemNode node)
    {
        ExLibrary source = ((ZalmeRa)tree.context.getMainFrame()).getLibrary();
        AuthorDialog dialog = new AuthorDialog(tree.context.getMainFrame(), source.getAuthors().getNames());
        dialog.setVisible(true);

        if ( !dialog.isCancelled() )
        {
            String name = dialog.getAuthor();
            // A name already in the authors group reuses its entry; only a new name adds an entry.
            LibraryEntry entry = (AuthorEntry)source.getAuthors().findChild(name);
            if ( entry==null )
            {
                entry = new AuthorEntry(name);
                source.insertEntry(source.getAuthors(), entry);
            }

            entry.setReferenced(true);
            entry.saveEntry();

            SynthUndoableEdit _edit = new AuthorChangeEdit(source, node, entry.getId());
            AuthorChangeEdit edit = (AuthorChangeEdit)_edit;
            ((AuthorChangeEdit)_edit).redo();
            // postEdit only hands this edit, already applied by the redo call above, to the undo
            // listeners, so undo can reverse it.
            tree.undoSupport.postEdit(edit);
        }

        // This runs whether or not the dialog was cancelled.
        tree.clearSelection();
    }
}
