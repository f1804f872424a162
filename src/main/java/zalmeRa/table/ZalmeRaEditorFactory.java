/*
 * View pane for an EX synth document. buildTree and buildTable wrap the document, cast to ExSynth,
 * in an ObjectTree and an ObjectTable. Each method stores its result in the inherited field and
 * returns it. A document that is not an ExSynth makes the casts throw.
 */
package zalmeRa.table;

import common.WindowViewPane;
import common.synth.BaseTable;
import common.synth.DocumentNode;
import common.synth.SearchableDragTree;
import zalmeRa.ExSynth;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.undo.UndoableEditSupport;

public final class ZalmeRaEditorFactory extends WindowViewPane
{

    public ZalmeRaEditorFactory(ZalmeRaWindow window,
                                        DocumentNode document,
                                        HelpSet helpSet,
                                        HelpBroker helpBroker,
                                        UndoableEditSupport undoSupport)
    {
        super( window, document, helpSet, helpBroker, undoSupport);
    }


    @Override
    public final SearchableDragTree buildTree()
    {
        tree = new ObjectTree((ExSynth)synth, undoSupport, owner, owner);
        return tree;
    }


    @Override
    public final BaseTable buildTable()
    {
        table = new ObjectTable((ExSynth)synth, undoSupport, owner, owner);
        return table;
    }
}
