package zalmeRa.table;

import common.synth.MultiItemNode;
import common.synth.UndoableTreeAction;
import app.edit2.TrackEntry;

final class SelectNodeAction extends UndoableTreeAction
{
    private ObjectTree2 tree2;
    
    SelectNodeAction(ObjectTree2 tree2)
    {
        super(tree2);
        this.tree2=tree2;
    }

    @Override
    protected final void applyEdit(MultiItemNode node)
    {
        TrackEntry item = (TrackEntry)tree2.getSelectionPath().getLastPathComponent();
        tree2.editItem(item);
    }
}
