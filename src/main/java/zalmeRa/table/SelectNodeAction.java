/*
 * Tree action that edits the last component of the selected path, cast to ItemEntry. It reads the
 * selection, not the node argument, so a selection must exist.
 */
package zalmeRa.table;

import common.synth.MultiItemNode;
import common.synth.UndoableTreeAction;
import app.edit2.ItemEntry;

final class SelectNodeAction extends UndoableTreeAction
{
    private LibraryTree tree;
    
    SelectNodeAction(LibraryTree tree)
    {
        super(tree);
        this.tree=tree;
    }

    @Override
    protected final void applyEdit(MultiItemNode node)
    {
        ItemEntry item = (ItemEntry)tree.getSelectionPath().getLastPathComponent();
        tree.editItem(item);
    }
}
