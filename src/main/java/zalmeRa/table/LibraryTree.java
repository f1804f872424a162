/*
 * A searchable drag-and-drop tree over the EX library database: the database is wrapped in an
 * ExTreeModel and handed, with the undo support and two child views, to SearchableDragTree.
 * Per-class type checks (canCopy, canDelete, canRename, canListReferences, canEdit) decide which
 * nodes allow each operation, and createPopupMenu builds its context menu from those checks and
 * the selection count. During a drag, dragEnter, dragOver and dropActionChanged keep the transfer
 * handler and DragFeedback in step, and canDropOn accepts only copy drags that carry a known
 * flavor. canDropAt then hands the data to a DropImportTask. editItem sends one selected voice
 * entry over MIDI, opening the ports before the send and closing them afterwards.
 */
package zalmeRa.table;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.undo.UndoableEditSupport;

import app.edit2.ArpeggioEntryCollection;
import app.edit2.ArpeggioEntry;
import app.edit2.ExLibrary;
import app.edit2.PatternEntryCollection;
import app.edit2.PatternEntry;
import app.edit2.PerformanceEntryCollection;
import app.edit2.PerformanceEntry;
import app.edit2.SampleEntryCollection;
import app.edit2.SampleEntry;
import app.edit2.SongEntryCollection;
import app.edit2.SongEntry;
import app.edit2.VoiceEntry;
import app.edit2.VoiceEntryCollection;
import app.edit2.WaveEntry;
import app.edit2.WaveEntryCollection;
import common.DragFeedback;
import common.ErrorLog;
import common.LicenseManager;
import common.SynthChildWindow;
import common.synth.ElementNode;
import common.synth.NamedNode;
import common.synth.NodeTransferHandler;
import common.synth.SearchableDragTree;
import common.synth.SynthProperties;
import common.synth.database.AuthorCollection;
import common.synth.database.AuthorEntry;
import common.synth.database.FileEntry;
import common.synth.database.LibraryEntry;
import common.synth.midi.MidiManager;
import common.synth.midi.PortSelection;
import zalmeRa.ExSynth;
import zalmeRa.transfer.ArpeggioSelection;
import zalmeRa.transfer.PatternSelection;
import zalmeRa.transfer.PerformanceSelection;
import zalmeRa.transfer.SampleSelection;
import zalmeRa.transfer.VoiceSelection;
import zalmeRa.transfer.WaveSelection;
import synth.arpeggio.Arpeggio;
import app.pattern.Pattern;
import music.performance.Performance;
import app.sample.Sample;
import app.song.Song;
import app.codec.Voice;
import app.codec.VoiceCollection;
import wave.Wave;
import wave.WaveBank;

public final class LibraryTree extends SearchableDragTree implements DropTargetListener {

    /**
     * The library this tree shows. The same object is passed to the ExTreeModel that the
     * superclass receives.
     */
    ExLibrary database;

    public LibraryTree(
            ExLibrary database,
            UndoableEditSupport undoSupport,
            SynthChildWindow primaryView,
            SynthChildWindow secondaryView) {
        // The superclass call must come first, so the model is built from the parameter; the field
        // is assigned afterwards.
        super(new ExTreeModel(database), undoSupport, primaryView, secondaryView);
        this.database = database;
    }

    /**
     * Copy is allowed only when the superclass allows it and the lead node is not one of the seven
     * collection folders. For example, a VoiceEntry under the voices folder can be copied, but the
     * voices folder itself cannot.
     */
    @Override
    public final boolean canCopy() {
        if (super.canCopy()) {
            // Only the lead selection path is examined. Any other selected paths are not checked
            // here.
            ElementNode element = (ElementNode) getSelectionPath().getLastPathComponent();
            if (element instanceof VoiceEntryCollection) {
                return false;
            }
            if (element instanceof PerformanceEntryCollection) {
                return false;
            }
            if (element instanceof SongEntryCollection) {
                return false;
            }
            if (element instanceof PatternEntryCollection) {
                return false;
            }
            if (element instanceof ArpeggioEntryCollection) {
                return false;
            }
            if (element instanceof WaveEntryCollection) {
                return false;
            }
            if (element instanceof SampleEntryCollection) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Cut is never offered, so an entry leaves the library only through Delete. The Cut item in
     * the popup menu is always disabled as well.
     */
    @Override
    public final boolean canCut() {
        return false;
    }

    /**
     * Accepts a transferable only when the node at the end of the current drag path is the
     * collection of its kind. A Voice or VoiceSelection goes only to the voice collection, and
     * likewise for each other kind; Song has no selection type here. A drop on an entry rather
     * than a folder, or any other type, returns false.
     */
    @Override
    protected final boolean importData(Transferable transferable) {

        // The target comes from the drag path kept by DragFeedback, not from a location in an
        // event.
        Object element = DragFeedback.getDragPath().getLastPathComponent();

        if (transferable instanceof Voice) {
            if (element instanceof VoiceEntryCollection) {
                return true;
            }
        } else if (transferable instanceof Performance) {
            if (element instanceof PerformanceEntryCollection) {
                return true;
            }
        } else if (transferable instanceof Pattern) {
            if (element instanceof PatternEntryCollection) {
                return true;
            }
        } else if (transferable instanceof Arpeggio) {
            if (element instanceof ArpeggioEntryCollection) {
                return true;
            }
        } else if (transferable instanceof Song) {
            if (element instanceof SongEntryCollection) {
                return true;
            }
        } else if (transferable instanceof Sample) {
            if (element instanceof SampleEntryCollection) {
                return true;
            }
        } else if (transferable instanceof Wave) {
            if (element instanceof WaveEntryCollection) {
                return true;
            }
        } else if (transferable instanceof VoiceSelection) {
            if (element instanceof VoiceEntryCollection) {
                return true;
            }
        } else if (transferable instanceof PerformanceSelection) {
            if (element instanceof PerformanceEntryCollection) {
                return true;
            }
        } else if (transferable instanceof WaveSelection) {
            if (element instanceof WaveEntryCollection) {
                return true;
            }
        } else if (transferable instanceof SampleSelection) {
            if (element instanceof SampleEntryCollection) {
                return true;
            }
        } else if (transferable instanceof PatternSelection) {
            if (element instanceof PatternEntryCollection) {
                return true;
            }
        } else if (transferable instanceof ArpeggioSelection) {
            if (element instanceof ArpeggioEntryCollection) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every source and target pair passes here; the checks that filter are in canDropOn and
     * importData.
     */
    @Override
    protected final boolean canTransfer(Object source, Object target) {
        return true;
    }

    /**
     * Returns true only when exactly one node is selected. With nothing selected it returns false
     * without a message. With two or more it shows an error built from the phrase, e.g. "Only one
     * object can be selected when exporting to the EX Edit Buffer".
     */
    private boolean requireSingleSelection(String errorMessage) {
        if (getSelectionCount() == 0) {
            return false;
        } else if (getSelectionCount() == 1) {
            return true;
        } else {
            JOptionPane.showMessageDialog(
                    context,
                    "Only one object can be selected when " + errorMessage,
                    "ex.Factory",
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    /**
     * Only copy drags qualify, and the element is not examined, so element may be null (as
     * dragOver can pass). The result depends only on the offered flavors: true as soon as one of
     * them is a known item, collection or selection flavor, or the synth document flavor.
     */
    @Override
    protected final boolean canDropOn(
            ElementNode element, DataFlavor[] dataFlavor, int dragAction) {

        if (dragAction != DnDConstants.ACTION_COPY) {
            return false;
        }

        // For example, a drag that offers an unknown flavor first and Voice.flavor second is
        // accepted on the second pass of the loop.
        for (int n = 0; n < dataFlavor.length; n++) {
            boolean supported = false;
            DataFlavor flavor = dataFlavor[n];
            if (flavor.equals(ExSynth.dataFlavor)) {
                supported = true;
            } else if (flavor.equals(VoiceCollection.flavor)) {
                supported = true;
            } else if (flavor.equals(Voice.flavor)) {
                supported = true;
            } else if (flavor.equals(VoiceSelection.flavor)) {
                supported = true;
            } else if (flavor.equals(music.performance.PerformanceCollection.flavor)) {
                supported = true;
            } else if (flavor.equals(Performance.flavor)) {
                supported = true;
            } else if (flavor.equals(PerformanceSelection.flavor)) {
                supported = true;
            } else if (flavor.equals(synth.arpeggio.ArpeggioCollection.flavor)) {
                supported = true;
            } else if (flavor.equals(Arpeggio.flavor)) {
                supported = true;
            } else if (flavor.equals(ArpeggioSelection.flavor)) {
                supported = true;
            } else if (flavor.equals(app.pattern.PatternCollection.patternCollectionFlavor)) {
                supported = true;
            } else if (flavor.equals(Pattern.patternFlavor)) {
                supported = true;
            } else if (flavor.equals(PatternSelection.flavor)) {
                supported = true;
            } else if (flavor.equals(Song.SONG_FLAVOR)) {
                supported = true;
            } else if (flavor.equals(app.sample.SampleCollection.flavor)) {
                supported = true;
            } else if (flavor.equals(Sample.flavor)) {
                supported = true;
            } else if (flavor.equals(SampleSelection.flavor)) {
                supported = true;
            } else if (flavor.equals(WaveBank.flavor)) {
                supported = true;
            } else if (flavor.equals(Wave.flavor)) {
                supported = true;
            } else if (flavor.equals(WaveSelection.flavor)) {
                supported = true;
            }
            if (supported) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when nothing is selected, or after an error message when the selection mixes
     * types. Otherwise a new menu is built for each selected path, so the menu returned belongs to
     * the last path's node. Single-selection items are gated by getSelectionCount.
     */
    @Override
    public final JPopupMenu createPopupMenu() {
        JPopupMenu menu = null;
        JMenuItem menuItem;
        TreePath[] paths;

        // getSelectionPaths yields null, not an empty array, when nothing is selected.
        if ((paths = getSelectionPaths()) == null) {
            return null;
        }

        if (!isSelectionCompatible()) {
            JOptionPane.showMessageDialog(
                    context,
                    "Multiple selection can only be composed of objects of same type",
                    "ex.Factory",
                    JOptionPane.ERROR_MESSAGE);
            return null;
        }

        for (int i = 0; i < paths.length; i++) {
            if (paths[i] != null) {
                ElementNode element = (ElementNode) paths[i].getLastPathComponent();
                menu = new JPopupMenu();

                // Extract File appears only when exactly one file entry is selected.
                if (getSelectionCount() == 1 && element instanceof FileEntry) {
                    menuItem = new JMenuItem("Extract File");
                    menuItem.addActionListener(new ExportPatchAction(this));
                    menu.add(menuItem);
                    menu.addSeparator();
                }

                if (element instanceof AuthorCollection) {
                    menuItem = new JMenuItem("New Author...");
                    menuItem.addActionListener(new NewEntryAction(this));
                    menu.add(menuItem);
                    menu.addSeparator();
                }

                // Rename is offered only for a single node of a renamable type.
                if (canRename(element, false) && getSelectionCount() == 1) {
                    menuItem = new JMenuItem("Rename ...");
                    menuItem.addActionListener(new RenameAction(this));
                    menu.add(menuItem);
                }

                // Edit Author is wired to LoadEntryAction. For other node types showSelectionError
                // is called with requireLoad false, so no dialog appears while the menu is built.
                boolean assignAuthor = false;
                if (element instanceof VoiceEntry
                        || element instanceof PerformanceEntry
                        || element instanceof PatternEntry
                        || element instanceof ArpeggioEntry
                        || element instanceof WaveEntry
                        || element instanceof SampleEntry
                        || element instanceof PerformanceEntry
                        || element instanceof SongEntry
                        || element instanceof AuthorEntry) {
                    assignAuthor = true;
                } else {
                    showSelectionError(element, false, "setting Author");
                }

                if (assignAuthor) {
                    menuItem = new JMenuItem("Edit Author ...");
                    menuItem.addActionListener(new LoadEntryAction(this));
                    menu.add(menuItem);
                }

                if (canDelete(element, false)) {
                    menuItem = new JMenuItem("Delete");
                    menuItem.addActionListener(new DeleteSelectionAction(this));
                    menu.add(menuItem);
                }

                // The References item needs one selected node that ExLibrary reports as
                // referenced. That node is read from the first selected path.
                if (canListReferences(element, false)) {
                    ElementNode node = (ElementNode) getSelectionPaths()[0].getLastPathComponent();
                    if (getSelectionCount() == 1 && ExLibrary.isReferenced(node)) {
                        menu.addSeparator();
                        JMenuItem refMenuItem = new JMenuItem("List References ...");
                        refMenuItem.addActionListener(new ListReferencesAction(this));
                        menu.add(refMenuItem);
                    }
                }

                // File usage is offered for a single node that is not a file, an author or a
                // NamedNode. The separator is skipped when the element is referenced, which is the
                // case where the References block above may already have added one.
                if ((getSelectionCount() == 1) &&
                        (!(element instanceof FileEntry))
                        && !(element instanceof AuthorEntry)
                        && !(element instanceof NamedNode)) {
                    if (!ExLibrary.isReferenced(element)) {
                        menu.addSeparator();
                    }
                    menuItem = new JMenuItem("List File Usage ...");
                    menuItem.addActionListener(new ListFileUsageAction(this));
                    menu.add(menuItem);
                }

                // The MIDI export item needs MIDI support enabled, a valid license and a single
                // selection. Only voice entries pass canEdit.
                if (SynthProperties.midiEnableSupport &&
                        LicenseManager.hasValidLicense() &&
                        getSelectionCount() == 1) {
                    PortSelection midiSelection = PortSelection.PRIMARY;
                    if (canEdit(element, false)) {
                        menu.addSeparator();
                        menuItem = new JMenuItem("Export to EX Edit Buffer");
                        menuItem.addActionListener(new SelectNodeAction(this));
                        menu.add(menuItem);
                    }
                }

                // Cut, Copy and Paste share treeListener and carry the transfer handler's action
                // names as their commands, so the listener can route each one to its action. Copy
                // and Paste are enabled from canCopy and canPaste.
                menu.addSeparator();
                menuItem = new JMenuItem("Cut");
                menuItem.setActionCommand(
                        (String) SelectionTransferHandler.getCutAction().getValue(Action.NAME));
                menuItem.addActionListener(treeListener);
                menuItem.setEnabled(false);
                menu.add(menuItem);

                menuItem = new JMenuItem("Copy");
                menuItem.setActionCommand(
                        (String) SelectionTransferHandler.getCopyAction().getValue(Action.NAME));
                menuItem.addActionListener(treeListener);
                menuItem.setEnabled(canCopy());
                menu.add(menuItem);

                menuItem = new JMenuItem("Paste");
                menuItem.setActionCommand(
                        (String) SelectionTransferHandler.getPasteAction().getValue(Action.NAME));
                menuItem.addActionListener(treeListener);
                menuItem.setEnabled(canPaste());
                menu.add(menuItem);
            }
        }
        return menu;
    }

    @Override
    protected final NodeTransferHandler createTransferHandler() {
        return new SelectionTransferHandler(this, context, this);
    }

    /**
     * Shows an error only when requireLoad is true. The menu checks pass false and stay silent;
     * editItem passes true. For a node titled "Voice" and the phrase "renaming", the message reads
     * "Voice(s) cannot be selected for renaming".
     */
    private void showSelectionError(Object element, boolean requireLoad, String error) {
        if (requireLoad) {
            JOptionPane.showMessageDialog(
                    context,
                    ((ElementNode) element).getTitle() + "(s) cannot be selected for " + error,
                    "ex.Factory",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Records the drop action on the transfer handler. While a drag is in progress, the drag label
     * takes the height of the first row's bounds and the drop index is set from the action.
     */
    @Override
    public final void dragEnter(DropTargetDragEvent dtde) {
        transferHandler.setDragAction(dtde.getDropAction());
        if (DragFeedback.isDragging()) {
            Rectangle screenPath = getPathBounds(getPathForRow(0));
            DragFeedback.updateDragLabelHeight(screenPath.height);
            DragFeedback.setDropIndex(dtde.getDropAction());
        }
    }

    @Override
    public final void dragExit(DropTargetEvent dte) {
        repaint();
    }

    /**
     * Records the drop location and restarts autoscroll when the pointer is over a row whose path
     * is not the drag path (compared by identity). Validity comes from canDropOn, and the drag is
     * accepted or rejected with it. The indicator is redrawn only when the pointer has moved since
     * DragFeedback last recorded it.
     */
    @Override
    public final void dragOver(DropTargetDragEvent dtde) {
        Point location = dtde.getLocation();
        transferHandler.setDropLocation(location);

        TreePath mousePath = getPathForLocation(location.x, location.y);
        ElementNode element = null;

        if (mousePath != null) {
            element = (ElementNode) mousePath.getLastPathComponent();
            if (mousePath != DragFeedback.getDragPath()) {
                autoscrollTimer.restart();
            }
        }

        boolean valid = canDropOn(element, dtde.getCurrentDataFlavors(), dtde.getDropAction());
        if (!dtde.getLocation().equals(DragFeedback.getMouseLocation())) {
            showDropTarget(dtde, element, valid);
        }

        if (valid) {
            dtde.acceptDrag(dtde.getDropAction());
        } else {
            dtde.rejectDrag();
        }
    }

    @Override
    public final void drop(DropTargetDropEvent dtde) {
    }

    /**
     * Keeps the handler and the feedback in step when the user changes the drop action in the
     * middle of a drag.
     */
    @Override
    public final void dropActionChanged(DropTargetDragEvent e) {
        transferHandler.setDragAction(e.getDropAction());
        DragFeedback.setDropIndex(e.getDropAction());
    }

    /**
     * Delete, export to edit buffer, references and rename use the same action classes as the
     * popup menu. The memory, import, initialise and insert factories below return null.
     */
    @Override
    protected final Action createDeleteAction() {
        return new DeleteSelectionAction(this);
    }

    @Override
    protected final Action createExportEditBufferAction() {
        return new SelectNodeAction(this);
    }

    @Override
    protected final Action createExportMemoryAction() {
        return null;
    }

    @Override
    protected final Action createImportEditBufferAction() {
        return null;
    }

    @Override
    protected final Action createImportMemoryAction() {
        return null;
    }

    @Override
    protected final Action createInitialiseAction() {
        return null;
    }

    @Override
    protected final Action createInsertAction() {
        return null;
    }

    @Override
    protected final Action createReferencesAction() {
        return new ListReferencesAction(this);
    }

    @Override
    protected final Action createRenameAction() {
        return new RenameAction(this);
    }

    @Override
    protected final DefaultTreeCellRenderer createCellRenderer() {
        return new TreeNodeRenderer(this);
    }

    /**
     * Repaints the area DragFeedback marked as dirty, then starts a DropImportTask for the
     * transferable with the main frame. Any exception is logged. The result is true either way, so
     * the drop is never reported as refused.
     */
    @Override
    protected final boolean canDropAt(Transferable transferable, int pos, Point location) {
        try {
            DragFeedback.repaintDirty(this);
            DropImportTask task =
                    new DropImportTask(this, context.getMainFrame(), transferable);
            task.start();
        } catch (Exception e) {
            ErrorLog.log("Application Error", e);
        }
        return true;
    }

    /**
     * The deletable types are the seven entry kinds and authors. Any other node returns false and,
     * when requireLoad is true, shows an error.
     */
    final boolean canDelete(Object element, boolean requireLoad) {
        if (element instanceof VoiceEntry) {
            return true;
        }
        if (element instanceof PerformanceEntry) {
            return true;
        }
        if (element instanceof WaveEntry) {
            return true;
        }
        if (element instanceof SampleEntry) {
            return true;
        }
        if (element instanceof SongEntry) {
            return true;
        }
        if (element instanceof PatternEntry) {
            return true;
        }
        if (element instanceof ArpeggioEntry) {
            return true;
        }
        if (element instanceof AuthorEntry) {
            return true;
        }
        showSelectionError(element, requireLoad, "deletion");
        return false;
    }

    /**
     * References can be listed for voices, patterns, arpeggios, waves, samples and authors.
     * Performances and songs are not in this list.
     */
    final boolean canListReferences(Object element, boolean requireLoad) {
        if (element instanceof VoiceEntry) {
            return true;
        }
        if (element instanceof PatternEntry) {
            return true;
        }
        if (element instanceof ArpeggioEntry) {
            return true;
        }
        if (element instanceof WaveEntry) {
            return true;
        }
        if (element instanceof SampleEntry) {
            return true;
        }
        if (element instanceof AuthorEntry) {
            return true;
        }
        showSelectionError(element, requireLoad, "listing references");
        return false;
    }

    /**
     * Only voice entries pass, both for import from and export to the MIDI edit buffer.
     */
    @Override
    protected final boolean canEdit(Object element, boolean requireLoad) {
        if (element instanceof VoiceEntry) {
            return true;
        }
        showSelectionError(element, requireLoad, "MIDI edit buffer import/export");
        return false;
    }

    /**
     * Allows the same types as the Edit Author check in createPopupMenu.
     */
    private boolean canRename(ElementNode element, boolean requireLoad) {
        if (element instanceof VoiceEntry) {
            return true;
        }
        if (element instanceof PerformanceEntry) {
            return true;
        }
        if (element instanceof PatternEntry) {
            return true;
        }
        if (element instanceof ArpeggioEntry) {
            return true;
        }
        if (element instanceof WaveEntry) {
            return true;
        }
        if (element instanceof SampleEntry) {
            return true;
        }
        if (element instanceof PerformanceEntry) {
            return true;
        }
        if (element instanceof SongEntry) {
            return true;
        }
        if (element instanceof AuthorEntry) {
            return true;
        }
        showSelectionError(element, requireLoad, "renaming");
        return false;
    }

    /**
     * Draws the tree drop indicator at the pointer, using index 0 and the droppable flag. The call
     * is skipped when the pointer has not moved.
     */
    @Override
    protected final void showDropTarget(
            DropTargetDragEvent e, ElementNode element, boolean droppable) {
        Point screenLocation = e.getLocation();
        if (!screenLocation.equals(DragFeedback.getMouseLocation())) {
            DragFeedback.showTreeDropIndicator(
                    screenLocation, this, 0, droppable, false, false, false);
        }
    }

    @Override
    public final void fillComboBox(JComboBox comboBox) {
    }


    /**
     * Needs a single selection and a voice entry, each refused with a dialog. It opens the MIDI
     * ports, takes the Voice out of the library entry and sends it, logging any failure. The
     * finally block closes the ports even when openPorts or the send throws.
     */
    @Override
    protected final void editItem(ElementNode node) {
        if (!requireSingleSelection("exporting to the EX Edit Buffer")) {
            return;
        }

        PortSelection portSelection = PortSelection.PRIMARY;
        if (!canEdit(node, true)) {
            return;
        }
        try {
            MidiManager.openPorts();
            Voice voice = (Voice) ((LibraryEntry) node).getItem();
            ExSynth.sendVoice(voice);
        } catch (Exception ex) {
            ErrorLog.log("Application Error", ex);
        } finally {
            MidiManager.closePorts();
        }
    }

    /**
     * The tree's selection plays no part here: this only opens the MIDI router dialog over the
     * main frame with the given port selection.
     */
    @Override
    public final void setSelectionMode(PortSelection selection) {
        MidiRouterDialog dialog = new MidiRouterDialog();
        dialog.show(context.getMainFrame(), selection);
    }
}
