package zalmeRa.table;

import common.AuthorDialog;
import common.synth.MultiItemNode;
import common.synth.UndoableTreeAction;
import common.synth.database.AuthorEntry;

final class NewEntryAction extends UndoableTreeAction
{
    private ObjectTree2 tree4;

    NewEntryAction(ObjectTree2 tree4)
    {
        super(tree4);
        this.tree4 = tree4;
    }

    @Override
    protected final void applyEdit(MultiItemNode node)
    {
        AuthorDialog dialog = new AuthorDialog(tree4.context.getBank());
        dialog.setVisible(true);

        if ( !dialog.isCancelled() )
        {
            AuthorEntry entry = new AuthorEntry(dialog.getAuthor());
            tree4.database.insertEntry(tree4.database.getGroups(), entry);
        }
    }
}
