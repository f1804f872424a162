/*
 * Runs a drop as a Swing task in one of two modes, chosen by the constructor used. In library mode
 * it gathers the dragged data held by DragFeedback into a MultiItemNode and hands it to the
 * library's importAll; that data is the banks and song of a whole synth, a ready-made selection
 * group, or a single element. In document mode the node under the drop point, or else the
 * selection, decides two things: whether dropped files become samples or waves, and which paste
 * routine applies the transferable as an undoable edit. done ends the drag feedback and repaints
 * whichever tree was the target.
 */
package zalmeRa.table;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;
import javax.swing.undo.UndoableEditSupport;

import app.codec.ControllerSet;
import app.codec.ControllerUnit;
import app.codec.DrumNote;
import app.codec.ElementCollection;
import app.codec.FdspEffectUnit;
import app.codec.ReverbUnit;
import app.codec.Voice;
import app.codec.VoiceChorus;
import app.codec.VoiceCollection;
import app.codec.VoiceEffects;
import app.codec.VoiceElement;
import app.garvevia.UserWave;
import app.garvevia.UserWaveList;
import app.keymap.AbstractKeymap;
import app.keymap.UserKeymaps;
import app.message.SystemSettings;
import app.pattern.Pattern;
import app.pattern.PatternCollection;
import app.sample.Sample;
import app.sample.SampleCollection;
import app.song.Song;
import app.synth.error.InsufficientElementsException;
import common.ErrorLog;
import common.edit.NamedCompoundEdit;
import music.performance.EffectsUnits;
import music.performance.Performance;
import music.performance.PerformanceChorusUnit;
import music.performance.PerformanceCollection;
import music.performance.PerformancePart;
import music.performance.PerformanceParts;
import music.performance.PerformanceReverbUnit;
import synth.arpeggio.Arpeggio;
import synth.arpeggio.ArpeggioCollection;
import synth.effects.ArpeggiatorUnit;
import synth.effects.InsertEffect1Unit;
import synth.effects.InsertEffect2Unit;
import synth.effects.SceneCollection;
import synth.effects.SceneData;
import synth.effects.Track;
import wave.Wave;
import wave.WaveBank;
import wave.WaveLayer;
import zalmeRa.edit.ArpeggioEdits;
import zalmeRa.edit.ClipboardPaste;
import zalmeRa.edit.ControllerPaste;
import zalmeRa.edit.ElementPasteHandler;
import zalmeRa.edit.KeymapPasteHandler;
import zalmeRa.edit.PasteGroup;
import zalmeRa.edit.VoiceEdits;
import zalmeRa.edit.PasteLink;
import zalmeRa.edit.PasteWrapper;
import zalmeRa.edit.PatternEditHelper;
import zalmeRa.edit.PerformancePaste;
import zalmeRa.edit.SampleTransfer;
import zalmeRa.edit.ScenePaste;
import zalmeRa.edit.SequencePaste;
import zalmeRa.edit.WaveEditor;

import common.AbstractMainFrame;
import common.DragFeedback;
import common.SwingTask;
import common.synth.ElementNode;
import common.synth.MultiItemNode;
import zalmeRa.ExSynth;
import zalmeRa.transfer.ArpeggioSelection;
import zalmeRa.transfer.PatternSelection;
import zalmeRa.transfer.PerformanceSelection;
import zalmeRa.transfer.SampleSelection;
import zalmeRa.transfer.VoiceSelection;
import zalmeRa.transfer.WaveSelection;

final class DropImportTask extends SwingTask {
        /**
         * Used in both modes: library mode only tests its flavors, and document mode passes it to
         * the chosen paste routine as the source.
         */
        private Transferable transferable;
        /**
         * Set only by the library constructor. It stays null in document mode, and done relies on
         * that to pick the tree to repaint.
         */
        private LibraryTree handler;

        // the document tree dropped on, with the drop's files, location and action
        private ObjectTree documentTree;
        private boolean isFileList;
        /**
         * When isFileList is true this is a List whose elements are each cast to File; otherwise
         * it is not read.
         */
        private Object data;
        private Point dropLocation;
        /**
         * A DnDConstants action, passed unchanged to each paste routine.
         */
        private int dropAction;

        /**
         * Library mode: documentTree stays null, so doInBackground takes the importAll path.
         */
        DropImportTask(
                LibraryTree table, AbstractMainFrame context, Transferable transferable) {
                super(context);
                handler = table;
                this.transferable = transferable;
        }

        /** Drops the transferable, or the files of a file list, on the node of a document tree at the location */
        DropImportTask(ObjectTree tree, AbstractMainFrame context, boolean isFileList, Object data,
                Point dropLocation, int dropAction, Transferable transferable) {
                super(context);
                documentTree = tree;
                this.isFileList = isFileList;
                this.data = data;
                this.dropLocation = dropLocation;
                this.dropAction = dropAction;
                this.transferable = transferable;
        }

        @Override
        public final void doInBackground() {
                // documentTree is non-null only when the document constructor was used, so this
                // test alone selects the mode.
                if (documentTree != null) {
                        dropOnDocument();
                        return;
                }
                MultiItemNode multiNode = new MultiItemNode();

                // The flavor only decides how to read the drag data. The object itself is always
                // taken from DragFeedback, not from the transferable.
                if (transferable.isDataFlavorSupported(ExSynth.dataFlavor)) {

                        // A whole synth contributes each bank it has, plus its song, in this
                        // order: samples, waves, arpeggios, patterns, song, voices, performances.
                        // Missing ones are skipped, so the group can end up empty.
                        ExSynth synth = (ExSynth) DragFeedback.getTransferData();
                        if (synth.hasSampleBank()) {
                                multiNode.addChild(synth.findSampleBank());
                        }
                        if (synth.hasWaveBank()) {
                                multiNode.addChild(synth.findWaveBank());
                        }
                        if (synth.hasArpeggioBank()) {
                                multiNode.addChild(synth.getArpeggioBank());
                        }
                        if (synth.hasPatternBank()) {
                                multiNode.addChild(synth.getPatternBank());
                        }
                        if (synth.hasSong()) {
                                multiNode.addChild(synth.getSong());
                        }
                        if (synth.hasVoiceBank()) {
                                multiNode.addChild(synth.getVoiceBank());
                        }
                        if (synth.hasPerformanceBank()) {
                                multiNode.addChild(synth.getPerformanceBank());
                        }

                } else if (
                        transferable.isDataFlavorSupported(VoiceSelection.flavor)
                                || transferable.isDataFlavorSupported(PerformanceSelection.flavor)
                                || transferable.isDataFlavorSupported(WaveSelection.flavor)
                                || transferable.isDataFlavorSupported(SampleSelection.flavor)
                                || transferable.isDataFlavorSupported(ArpeggioSelection.flavor)
                                || transferable.isDataFlavorSupported(PatternSelection.flavor)) {
                        // A selection flavor means the drag data is already a MultiItemNode, and
                        // it replaces the empty node built above.
                        multiNode = (MultiItemNode) DragFeedback.getTransferData();
                } else {
                        // Any other flavor is taken as a single element and wrapped, so importAll
                        // always receives a group.
                        multiNode.addChild((ElementNode) DragFeedback.getTransferData());
                }
                // The gathered group goes to the library held by the tree, together with the main
                // frame.
                handler.database.importAll(
                        handler.context.getMainFrame(), multiNode);
        }

        // Loads dropped WAV files into the sample or wave dropped on (a new wave elsewhere), or pastes the
        // transferable onto the node dropped on with the paste of its kind
        private void dropOnDocument() {
                // synth is the document this tree shows; every edit posted below goes to the
                // tree's undo support.
                ObjectTree tree = documentTree;
                ExSynth synth = tree.document;
                UndoableEditSupport undo = tree.undoSupport;
                // a paste goes to the selection: the location is that of the last drag over this tree
                boolean dropped = isFileList || DragFeedback.isDragging();
                // The drop location is used only for a file drop or while a drag is still in
                // progress. A null location, or a paste with no drag, leaves path null so that the
                // selection path is used instead.
                TreePath path = dropLocation == null || !dropped ? null : tree.getPathForLocation(dropLocation.x, dropLocation.y);
                if (path == null)
                        path = tree.getSelectionPath();
                // With neither a hit nor a selection, the document itself is the target, which
                // sends the transferable to ClipboardPaste.
                ElementNode target = path == null ? synth : (ElementNode) path.getLastPathComponent();

                try {
                        // A file list takes precedence over every node type. Otherwise the first
                        // type in the chain that the target matches picks the paste routine, and a
                        // target of no listed type pastes nothing.
                        if (isFileList) {
                                // All files of one drop share a single compound edit, so one undo
                                // reverts the whole import.
                                NamedCompoundEdit edit = new NamedCompoundEdit("import Files");
                                for (Object file : (List) data) {
                                        // Each file is handled according to the target: onto a
                                        // Sample it loads into that sample, onto a Wave it loads
                                        // into that wave, and anywhere else it creates a new wave.
                                        if (target instanceof Sample)
                                                tree.importSample((File) file, (Sample) target, edit);
                                        else if (target instanceof Wave)
                                                tree.importWaveInto((File) file, (Wave) target, edit);
                                        else
                                                tree.importWave((File) file, edit);
                                }
                                // end closes the compound edit before it is posted. It is posted
                                // only when isSignificant reports true, so a drop that recorded
                                // nothing adds no undo step.
                                edit.end();
                                if (edit.isSignificant())
                                        undo.postEdit(edit);
                        }
                        else if (target instanceof ExSynth)
                                ClipboardPaste.paste(synth, dropAction, transferable, undo);
                        else if (target instanceof Voice)
                                VoiceEdits.pasteVoiceEdit(tree.context, synth, dropAction, transferable, (Voice) target, undo);
                        else if (target instanceof VoiceCollection)
                                VoiceEdits.pasteAllVoicesEdit(synth, dropAction, transferable, (VoiceCollection) target, undo);
                        else if (target instanceof ArpeggiatorUnit)
                                ArpeggioEdits.pasteMovedItem(synth, dropAction, transferable, (ArpeggiatorUnit) target, undo);
                        else if (target instanceof VoiceEffects)
                                VoiceEdits.pasteRouteEdit(synth, dropAction, transferable, (VoiceEffects) target, undo);
                        else if (target instanceof ReverbUnit)
                                VoiceEdits.pasteReverbEdit(synth, dropAction, transferable, (ReverbUnit) target, undo);
                        else if (target instanceof VoiceChorus)
                                VoiceEdits.pasteModuleEdit(synth, dropAction, transferable, (VoiceChorus) target, undo);
                        else if (target instanceof InsertEffect1Unit)
                                VoiceEdits.pasteInsert1Edit(synth, dropAction, transferable, (InsertEffect1Unit) target, undo);
                        else if (target instanceof InsertEffect2Unit)
                                VoiceEdits.pasteInsert2Edit(synth, dropAction, transferable, (InsertEffect2Unit) target, undo);
                        else if (target instanceof FdspEffectUnit)
                                VoiceEdits.pasteFdspEdit(synth, dropAction, transferable, (FdspEffectUnit) target, undo);
                        else if (target instanceof EffectsUnits)
                                PerformancePaste.pasteEffects(synth, dropAction, transferable, (EffectsUnits) target, undo);
                        else if (target instanceof PerformanceReverbUnit)
                                PerformancePaste.pasteReverb(synth, dropAction, transferable, (PerformanceReverbUnit) target, undo);
                        else if (target instanceof PerformanceChorusUnit)
                                PerformancePaste.pasteSlot(synth, dropAction, transferable, (PerformanceChorusUnit) target, undo);
                        else if (target instanceof Song)
                                SequencePaste.pasteSequence(tree.context, synth, dropAction, transferable, (Song) target, undo);
                        else if (target instanceof PerformanceCollection)
                                PerformancePaste.pasteAllPerformances(synth, dropAction, transferable, (PerformanceCollection) target, undo);
                        else if (target instanceof Performance)
                                PerformancePaste.pasteInPart(tree.context, synth, dropAction, transferable, (Performance) target, undo);
                        else if (target instanceof PerformanceParts)
                                PerformancePaste.pasteAllParts(synth, dropAction, transferable, (PerformanceParts) target, undo);
                        else if (target instanceof PerformancePart)
                                PerformancePaste.pasteVoice(synth, dropAction, transferable, (PerformancePart) target, undo);
                        else if (target instanceof WaveBank)
                                WaveEditor.pasteAllWaves(synth, dropAction, transferable, (WaveBank) target, undo);
                        else if (target instanceof Wave)
                                WaveEditor.pasteWaves(tree.context, synth, dropAction, transferable, (Wave) target, undo);
                        else if (target instanceof WaveLayer)
                                PasteGroup.paste(synth, dropAction, transferable, (WaveLayer) target, undo);
                        else if (target instanceof SampleCollection)
                                SampleTransfer.pasteAllSamples(synth, dropAction, transferable, (SampleCollection) target, undo);
                        else if (target instanceof Sample)
                                SampleTransfer.pasteFromClipboard(tree.context, synth, dropAction, transferable, (Sample) target, undo);
                        else if (target instanceof PatternCollection)
                                PatternEditHelper.pasteAllPatterns(synth, dropAction, transferable, (PatternCollection) target, undo);
                        else if (target instanceof Pattern)
                                PatternEditHelper.pastePattern(tree.context, synth, dropAction, transferable, (Pattern) target, undo);
                        else if (target instanceof ArpeggioCollection)
                                ArpeggioEdits.pasteAllArpeggios(synth, dropAction, transferable, (ArpeggioCollection) target, undo);
                        else if (target instanceof Arpeggio)
                                ArpeggioEdits.pasteArpeggios(tree.context, synth, dropAction, transferable, (Arpeggio) target, undo);
                        else if (target instanceof UserKeymaps)
                                KeymapPasteHandler.pasteKeymap(synth, dropAction, transferable, (UserKeymaps) target, undo);
                        else if (target instanceof AbstractKeymap)
                                KeymapPasteHandler.pasteKeymapEntry(synth, dropAction, transferable, (AbstractKeymap) target, undo);
                        else if (target instanceof SystemSettings)
                                PasteWrapper.paste(synth, dropAction, transferable, (SystemSettings) target, undo);
                        else if (target instanceof Track)
                                PasteLink.paste(synth, dropAction, transferable, (Track) target, undo);
                        else if (target instanceof ControllerSet)
                                ControllerPaste.pasteItems(synth, dropAction, transferable, (ControllerSet) target, undo);
                        else if (target instanceof ControllerUnit)
                                ControllerPaste.pasteController(synth, dropAction, transferable, (ControllerUnit) target, undo);
                        else if (target instanceof DrumNote)
                                ElementPasteHandler.pasteDrumTrack(synth, dropAction, transferable, (DrumNote) target, undo);
                        else if (target instanceof ElementCollection)
                                ElementPasteHandler.pasteDrumGroup(synth, dropAction, transferable, (ElementCollection) target, undo);
                        else if (target instanceof VoiceElement)
                                ElementPasteHandler.pasteDrumElement(synth, dropAction, transferable, (VoiceElement) target, undo);
                        else if (target instanceof SceneCollection)
                                ScenePaste.pasteAllScenes(synth, dropAction, transferable, (SceneCollection) target, undo);
                        else if (target instanceof SceneData)
                                ScenePaste.pasteScene(synth, dropAction, transferable, (SceneData) target, undo);
                        else if (target instanceof UserWaveList)
                                WaveEditor.pasteSection(tree.getParent(), synth, transferable, (UserWaveList) target);
                        else if (target instanceof UserWave)
                                WaveEditor.pasteElement(tree.getParent(), synth, transferable, (UserWave) target);
                } catch (InsufficientElementsException e) {
                        // Running out of elements during an import or paste is shown in an error
                        // dialog and logged, and execution continues to the refresh below.
                        JOptionPane.showMessageDialog(tree.context, e.getMessage(),
                                AbstractMainFrame.getDefaultName() + " Error", JOptionPane.ERROR_MESSAGE);
                        ErrorLog.log("Application Error - Out of Elements", e);
                }
                // This runs after every branch, including when the exception was caught or no
                // branch matched, so the document is rebuilt and the frame showing it is updated.
                synth.rebuild();
                tree.context.getMainFrame().updateSelectedFrame();
        }

        @Override
        public final void done() {
                // Clears the drag state in both modes, then repaints the document tree if one was
                // set and the library tree otherwise.
                DragFeedback.stopDrag();
                DragFeedback.repaintDirty(documentTree != null ? documentTree : handler);
        }
}
