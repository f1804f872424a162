/*
 * Holds one pane's tree and table for a child window, each built on first request by the
 * subclass's buildTree or buildTable and wrapped in its own scroll pane, with a backdrop viewport
 * when SynthProperties.viewWallpaper is set. treeVisible decides which scroll pane getScrollPane
 * and getComponent return, so the owner calls setTreeVisible before adding the component. setSynth
 * hands a new document node to whichever of tree and table exist.
 */
package common;

import java.awt.Component;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.JScrollPane;
import javax.swing.undo.UndoableEditSupport;

import common.synth.BaseTable;
import common.synth.DocumentNode;
import common.synth.SearchableDragTree;
import common.synth.SynthProperties;

public abstract class WindowViewPane {
    protected SynthChildWindow owner;
    protected JScrollPane treeScroll;
    protected JScrollPane tableScroll;

    protected SearchableDragTree tree = null;
    protected BaseTable table = null;

    protected DocumentNode synth;
    protected UndoableEditSupport undoSupport;

    /**
     * Starts true, so getScrollPane returns treeScroll, which is null until createTree runs.
     */
    protected boolean treeVisible = true;

    private javax.help.HelpSet helpSet;
    private javax.help.HelpBroker helpBroker;

    public WindowViewPane(SynthChildWindow owner, DocumentNode synth, HelpSet helpSet, HelpBroker helpBroker, UndoableEditSupport undoSupport) {
        this.owner = owner;
        this.synth = synth;
        this.undoSupport = undoSupport;
        this.helpBroker = helpBroker;
        this.helpSet = helpSet;
    }

    public final JScrollPane getScrollPane() {
        if (treeVisible) {
            return treeScroll;
        }

        return tableScroll;
    }

    public Component getComponent() {
        return getScrollPane();
    }

    public final SearchableDragTree getTree() {
        return tree;
    }

    public final BaseTable getTable() {
        return table;
    }

    /**
     * buildTree must assign the tree field, as its return value is ignored here; later calls
     * return the existing tree, so the wallpaper setting is read only once.
     */
    public final SearchableDragTree createTree() {
        if (tree == null) {
            buildTree();
            // Left transparent when the backdrop is shown so it shows through.
            tree.setOpaque(!SynthProperties.viewWallpaper);
            helpBroker.enableHelp(tree, "Tree View", helpSet);
            treeScroll = new JScrollPane();
            if (SynthProperties.viewWallpaper) {
                BackgroundPane backdrop = new BackgroundPane();
                OverlayViewport viewport = new OverlayViewport(backdrop, null);
                viewport.setView(tree);
                treeScroll.setViewport(viewport);
            } else {
                treeScroll.setViewportView(tree);
            }
        }

        return tree;
    }

    /**
     * Same once-only build as createTree, and the popup handler is attached to the table's scroll
     * pane rather than to the table.
     */
    public BaseTable createTable() {
        if (table == null) {
            buildTable();
            table.setOpaque(!SynthProperties.viewWallpaper);
            helpBroker.enableHelp(table, "Table View", helpSet);
            tableScroll = new JScrollPane();
            if (SynthProperties.viewWallpaper) {
                BackgroundPane backdrop = new BackgroundPane();
                OverlayViewport viewport = new OverlayViewport(backdrop, null);
                viewport.setView(table);
                tableScroll.setViewport(viewport);
            } else {
                tableScroll.setViewportView(table);
            }

            tableScroll.addMouseListener(new PopupMouseHandler(this, table));
        }

        return table;
    }

    public abstract SearchableDragTree buildTree();

    public abstract BaseTable buildTable();

    public final void setTreeVisible(boolean treeVisible) {
        this.treeVisible = treeVisible;
    }

    /**
     * Views that were never built are skipped and pick up the field when created.
     */
    public final void setSynth(DocumentNode synth) {
        this.synth = synth;

        if (tree != null) {
            tree.setTreeFilter(synth);
        }

        if (table != null) {
            table.applyEdit(synth);
        }
    }
}
