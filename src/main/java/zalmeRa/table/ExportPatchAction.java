/*
 * Tree action that opens a library file entry in its own window. It loads the references of the
 * node's first child FileEntry and builds an ExSynth of the type named by the entry's kind
 * ordinal. It restores that synth from the tree's database and hands it to openSynthFrame.
 */
package zalmeRa.table;

import common.FileType;
import common.synth.MultiItemNode;
import common.synth.UndoableTreeAction;
import common.synth.database.FileEntry;
import zalmeRa.ZalmeRa;
import zalmeRa.ExSynth;

final class ExportPatchAction extends UndoableTreeAction
{
    private LibraryTree tree;

    ExportPatchAction(LibraryTree tree)
    {
        super(tree);
        this.tree=tree;
    }

    @Override
    protected final void applyEdit(MultiItemNode node)
    {
        FileEntry entry = (FileEntry)node.getFirstChild();
        entry.loadRefs();

        FileType type = FileType.fromOrdinal(entry.getKind());
        ExSynth synth = new ExSynth(null, type);

        synth.restoreFromTemplate(tree.database, entry);
        ((ZalmeRa)tree.context.getMainFrame()).openSynthFrame(synth);
    }
}
