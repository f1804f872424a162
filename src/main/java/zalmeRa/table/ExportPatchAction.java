package zalmeRa.table;

import common.FileType;
import common.synth.MultiItemNode;
import common.synth.UndoableTreeAction;
import common.synth.database.FileEntry;
import zalmeRa.ZalmeRa;
import zalmeRa.ExSynth;

final class ExportPatchAction extends UndoableTreeAction
{
    private ObjectTree2 tree3;

    ExportPatchAction(ObjectTree2 tree3)
    {
        super(tree3);
        this.tree3=tree3;
    }

    @Override
    protected final void applyEdit(MultiItemNode node)
    {
        FileEntry entry = (FileEntry)node.getFirstChild();
        entry.loadRefs();

        FileType type = FileType.fromOrdinal(entry.getKind());
        ExSynth synth = new ExSynth(null, type);

        synth.restoreFromTemplate(tree3.database, entry);
        ((ZalmeRa)tree3.context.getBank()).openSynthFrame(synth);
    }
}
