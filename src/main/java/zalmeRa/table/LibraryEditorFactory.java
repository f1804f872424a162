/*
 * Filter panel for a library document. buildTree and buildTable wrap the document, cast to
 * ExLibrary, in a LibraryTree and a SynthTableView. Each method stores its result in the inherited
 * field and returns it. A document that is not an ExLibrary makes the casts throw
 * ClassCastException.
 */
package zalmeRa.table;

import common.FilterPanelBase;
import common.synth.BaseTable;
import common.synth.DocumentNode;
import common.synth.SearchableDragTree;
import app.edit2.ExLibrary;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.undo.UndoableEditSupport;

public final class LibraryEditorFactory extends FilterPanelBase
{
    public LibraryEditorFactory(ExDocumentWindow window,
                           DocumentNode document,
                           HelpSet helpSet,
                           HelpBroker helpBroker,
                           UndoableEditSupport _undoSupport)
    {
        super(window, document, helpSet, helpBroker, _undoSupport);
    }

    @Override
    public final SearchableDragTree buildTree()
    {
        tree = new LibraryTree((ExLibrary)synth, undoSupport, owner, owner);
        
        return tree;
    }

    @Override
    public final BaseTable buildTable()
    {
        table = new SynthTableView((ExLibrary)synth, this, undoSupport, owner, owner);

        return table;
    }
}
