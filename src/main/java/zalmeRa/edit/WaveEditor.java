/*
 * Handles pastes and drops onto user wave slots, waves and wave banks, and keeps voice elements
 * pointing at the right waves when waves are copied, inserted, moved, sorted or deleted. The paste
 * entry points read the dragged data from DragFeedback according to the flavor the transferable
 * supports. They either send elements to user wave slots, directly or through the export tasks, or
 * build a NamedCompoundEdit that is posted for undo. The copy methods gather the waves referred to
 * by a group's elements, reuse waves of the same name already in the target, paste the rest into
 * the target's wave bank, and record an old-to-new wave index map through a SwitchSetupEdit. The
 * can… methods decide whether a drop is allowed for a target node and drop action.
 */
package zalmeRa.edit;

import app.codec.ElementCollection;
import app.codec.Voice;
import app.codec.AwmElement;
import app.codec.VoiceCollection;
import app.codec.VoiceElement;
import app.presets.VlWaveNames;
import app.garvevia.UserWave;
import app.garvevia.UserWaveList;
import wave.Wave;
import wave.WaveBank;
import wave.WaveLayer;
import common.DragFeedback;
import common.ErrorLog;
import common.FileType;
import common.SynthChildWindow;
import common.edit.NamedCompoundEdit;
import common.synth.ElementNode;
import common.synth.SynthProperties;
import zalmeRa.ExSynth;
import zalmeRa.transfer.DatabaseWaveSelection;
import zalmeRa.transfer.ElementSelection;
import zalmeRa.transfer.IxriViaSelection;
import zalmeRa.transfer.VoiceSelection;
import zalmeRa.transfer.WaveLayerSelection;
import zalmeRa.transfer.WaveSelection;

import java.awt.Container;
import java.awt.datatransfer.Transferable;

import javax.sound.midi.MidiUnavailableException;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEditSupport;

import app.edit.SwitchSetupEdit;

import ixrivia.IxriVia;
import ixrivia.IxriViaCollection;
import ixrivia.IxriViaElement;

import app.edit2.VoiceWaveCopier;
import app.edit2.WaveEntry;

/**
 * Every method is static; the class holds no state of its own, and each call works only on its
 * arguments, DragFeedback and the SynthProperties settings.
 */
public class WaveEditor extends PasteHelper
{
    /**
     * Copies the waves used by AWM elements of type 64 in waveGroup into the target document, then
     * applies a mode 0 index-map edit to the target's voice bank and returns true. It returns
     * false without adding an edit in several cases: copying user waves with voices is switched
     * off, the target is neither S1A nor S1V/S1Y with a RAM part, the source fails the same test,
     * or no room is found for the missing waves.
     */
    public static boolean copyWaves(NamedCompoundEdit undoEvent, ExSynth sourceDoc, ExSynth targetDoc, ElementNode waveGroup, boolean[] copied)
    {
        ExSynth source;

        // Checked only when assertions are enabled; below, anything that is not a VoiceElement is
        // treated as a group and walked child by child.
        assert waveGroup instanceof VoiceElement || waveGroup instanceof ElementSelection
            || waveGroup instanceof ElementCollection;

        source = sourceDoc;

        if (!SynthProperties.copyUserWavesWithVoice)
            return false;

        if (targetDoc.getFileType() == FileType.S1A)
        {
            // target is full single
        }
        else if (targetDoc.getFileType() == FileType.S1V || targetDoc.getFileType() == FileType.S1Y)
        {
            if (!targetDoc.hasRamPart())
                return false;

        }
        else
            return false;

        if (sourceDoc.getFileType() == FileType.S1A
            || (sourceDoc.getFileType() == FileType.S1V || sourceDoc.getFileType() == FileType.S1Y)
            && sourceDoc.hasRamPart())
        {
            if (sourceDoc.getFileType() == FileType.S1A)
            {
                // source is valid full single
            }
            else if (sourceDoc.getFileType() == FileType.S1V || sourceDoc.getFileType() == FileType.S1Y)
            {
                // For S1V and S1Y sources the waves are read from the RAM part rather than from
                // the document itself.
                source = sourceDoc.getRamPart();
            }
        }
        else
            return false;

        WaveSelection copyWaves = new WaveSelection(source.findWaveBank());
        // Both maps are indexed by source wave index, so a source wave index must stay below 1024.
        // actualWaveMap receives the target index for each wave found or pasted. extractWaveMap
        // receives the position in copyWaves of each wave still to be pasted, and
        // insertWithMapping skips entries equal to -1.
        int[] actualWaveMap = newUnmappedArray(1024);
        int[] extractWaveMap = newUnmappedArray(1024);

        // A single element is remapped directly; a selection or collection feeds each of its
        // children into the same maps and copyWaves, so a wave shared by several elements is
        // queued only once.
        if (waveGroup instanceof VoiceElement)
        {
            remapWaveLink(source, targetDoc, copyWaves, waveGroup, actualWaveMap, extractWaveMap);
        }
        else
        {
            for (int e = 0; e < waveGroup.getChildCount(); e++)
            {
                remapWaveLink(source, targetDoc, copyWaves, waveGroup.getChild(e), actualWaveMap,
                    extractWaveMap);
            }
        }

        // The target is pasted into only when some referenced waves were missing from it by name;
        // if insertWithMapping finds no place, the method fails before any map edit is added.
        if (copyWaves.getChildCount() != 0)
        {
            if (!insertWithMapping(undoEvent, targetDoc, copyWaves, actualWaveMap, extractWaveMap))
                return false;

        }

        // Added even when nothing had to be pasted, so elements whose waves already exist in the
        // target by name are still re-pointed to those indices.
        addCopyEdit(undoEvent, targetDoc, actualWaveMap, copied);

        return true;
    }

    /**
     * Counterpart of copyWaves for AWM elements of type 128. It reads waves from the source's
     * flash part, matches names against the target's flash part, pastes missing waves there, and
     * records the map with the mode 1 edit.
     */
    public static boolean copyWavesFromPrevious(NamedCompoundEdit undoEvent, ExSynth sourceDoc, ExSynth targetDoc, ElementNode waveGroup, boolean[] copied)
    {

        ExSynth source;

        assert waveGroup instanceof VoiceElement || waveGroup instanceof ElementSelection
            || waveGroup instanceof ElementCollection;

        if (!SynthProperties.copyUserWavesWithVoice)
            return false;

        // Continues only when the target is of none of the types S1A, S1V and S1Y, or when it has
        // a flash part.
        if (!(targetDoc.getFileType() != FileType.S1A && targetDoc.getFileType() != FileType.S1V
            && targetDoc.getFileType() != FileType.S1Y || targetDoc.hasFlashPart()))
            return false;

        // Continues only when the source has a flash part and, in addition, either the source is
        // S1A or the target has a flash part.
        if ((sourceDoc.getFileType() == FileType.S1A && sourceDoc.getFileType() != FileType.S1V
            && sourceDoc.getFileType() != FileType.S1Y || targetDoc.hasFlashPart()) && sourceDoc.hasFlashPart())
        {
            source = sourceDoc.getFlashPart();
        }
        else
            return false;

        WaveSelection copyWaves = new WaveSelection(source.findWaveBank());
        int[] actualWaveMap = newUnmappedArray(1024);
        int[] extractWaveMap = newUnmappedArray(1024);

        if (waveGroup instanceof VoiceElement)
        {
            remapLinkedWave(source, targetDoc, copyWaves, waveGroup, actualWaveMap, extractWaveMap);
        }
        else
        {
            for (int e = 0; e < waveGroup.getChildCount(); e++)
            {
                remapLinkedWave(source, targetDoc, copyWaves, waveGroup.getChild(e), actualWaveMap,
                    extractWaveMap);
            }
        }

        if (copyWaves.getChildCount() != 0)
        {
            if (!insertWithMappingFromPrevious(undoEvent, targetDoc, copyWaves, actualWaveMap,
                extractWaveMap))
            {
                return false;
            }
        }

        addCopyEditReversed(undoEvent, targetDoc, actualWaveMap, copied);

        return true;
    }

    /**
     * Voice-level version of copyWaves: the group is a voice, voice selection or voice collection,
     * and the same file type guards and mode 0 map edit apply. Every element of every voice goes
     * through remapWaveLink into shared maps, so a selection of three voices with four elements
     * each feeds twelve elements into one copyWaves set.
     */
    public static boolean copyLinks(NamedCompoundEdit undoEvent, ExSynth sourceDoc, ExSynth targetDoc, ElementNode voiceGroup, boolean[] copied)
    {
        ExSynth source;

        assert voiceGroup instanceof Voice || voiceGroup instanceof VoiceSelection
            || voiceGroup instanceof VoiceCollection;

        source = sourceDoc;

        if (!SynthProperties.copyUserWavesWithVoice)
            return false;

        if (targetDoc.getFileType() == FileType.S1A)
        {
            // target is full single
        }
        else if (targetDoc.getFileType() == FileType.S1V || targetDoc.getFileType() == FileType.S1Y)
        {
            if (!targetDoc.hasRamPart())
                return false;

        }
        else
            return false;

        if (sourceDoc.getFileType() == FileType.S1A
            || (sourceDoc.getFileType() == FileType.S1V || sourceDoc.getFileType() == FileType.S1Y)
            && sourceDoc.hasRamPart())
        {
            if (sourceDoc.getFileType() == FileType.S1A)
            {
                // source is valid full single
            }
            else if (sourceDoc.getFileType() == FileType.S1V || sourceDoc.getFileType() == FileType.S1Y)
            {
                source = sourceDoc.getRamPart();
            }
        }
        else
            return false;

        WaveSelection copyWaves = new WaveSelection(source.findWaveBank());
        int[] actualWaveMap = newUnmappedArray(1024);
        int[] extractWaveMap = newUnmappedArray(1024);

        if (voiceGroup instanceof Voice)
        {
            remapGroupWaves(source, targetDoc, ((Voice) voiceGroup).getElements(), copyWaves, actualWaveMap,
                extractWaveMap);
        }
        else
        {
            for (int voiceNo = 0; voiceNo < voiceGroup.getChildCount(); voiceNo++)
            {
                // Each child is cast to Voice, so every child of a selection or collection must be
                // a voice.
                remapGroupWaves(source, targetDoc, ((Voice) voiceGroup.getChild(voiceNo)).getElements(),
                    copyWaves, actualWaveMap, extractWaveMap);
            }
        }

        if (copyWaves.getChildCount() != 0)
        {
            if (!insertWithMapping(undoEvent, targetDoc, copyWaves, actualWaveMap, extractWaveMap))
                return false;

        }

        addCopyEdit(undoEvent, targetDoc, actualWaveMap, copied);

        return true;
    }

    /**
     * Voice-level version of copyWavesFromPrevious. It uses the same flash part guards and walks
     * every element of every voice through remapLinkedWave before pasting into the target's flash
     * part and adding the mode 1 edit.
     */
    public static boolean copyLinksFromPrevious(NamedCompoundEdit undoEvent, ExSynth sourceDoc, ExSynth targetDoc, ElementNode voiceGroup, boolean[] copied)
    {
        ExSynth source;

        assert voiceGroup instanceof Voice || voiceGroup instanceof VoiceSelection
            || voiceGroup instanceof VoiceCollection;

        if (!SynthProperties.copyUserWavesWithVoice)
            return false;

        if (!(targetDoc.getFileType() != FileType.S1A && targetDoc.getFileType() != FileType.S1V
            && targetDoc.getFileType() != FileType.S1Y || targetDoc.hasFlashPart()))
            return false;

        if ((sourceDoc.getFileType() == FileType.S1A && sourceDoc.getFileType() != FileType.S1V
            && sourceDoc.getFileType() != FileType.S1Y || targetDoc.hasFlashPart()) && sourceDoc.hasFlashPart())
        {
            source = sourceDoc.getFlashPart();
        }
        else
            return false;

        WaveSelection copyWaves = new WaveSelection(source.findWaveBank());
        int[] actualWaveMap = newUnmappedArray(1024);
        int[] extractWaveMap = newUnmappedArray(1024);

        if (voiceGroup instanceof Voice)
        {
            remapGroupLinks(source, targetDoc, ((Voice) voiceGroup).getElements(), copyWaves, actualWaveMap,
                extractWaveMap);
        }
        else
        {
            for (int voiceNo = 0; voiceNo < voiceGroup.getChildCount(); voiceNo++)
            {
                remapGroupLinks(source, targetDoc, ((Voice) voiceGroup.getChild(voiceNo)).getElements(),
                    copyWaves, actualWaveMap, extractWaveMap);
            }
        }

        if (copyWaves.getChildCount() != 0)
        {
            if (!insertWithMappingFromPrevious(undoEvent, targetDoc, copyWaves, actualWaveMap,
                extractWaveMap))
            {
                return false;
            }
        }

        addCopyEditReversed(undoEvent, targetDoc, actualWaveMap, copied);

        return true;
    }

    // --- Paste ---------------------------------------------------------
    public static void sendElement(IxriVia element, UserWave waveSlot)
    {
        // A MidiUnavailableException is only logged, so the name and slot below are still updated
        // after a failed send.
        try
        {
            element.sendToSynth(waveSlot.getIndex());
        }
        catch (MidiUnavailableException ex)
        {
            ErrorLog.log("Application Error", ex);
        }

        // Both the user wave name table and the slot's wave index are set from the slot's own
        // index; afterwards the root document is told that this slot changed.
        VlWaveNames.setUserWaveName(waveSlot.getIndex(), element.getElementName());

        waveSlot.setWaveIndex(waveSlot.getIndex());
        waveSlot.getRootDocument().notifyUpdated(waveSlot);
    }

    /**
     * Handles a drop on one user wave slot, testing flavors in this order: a single element, a
     * selection, then an IxriViaElement. A single element goes through sendElement, and a
     * selection is passed to ExportElementTask, which fills this slot and the following ones. An
     * IxriViaElement is sent inline and named by its text. The data is taken from DragFeedback
     * after setDropListener rather than from the transferable, and nothing happens when no flavor
     * matches.
     */
    public static void pasteElement(Container window, ExSynth document, Transferable transferable, UserWave waveSlot)
    {
        DragFeedback.setDropListener(waveSlot, document);

        if (transferable.isDataFlavorSupported(IxriVia.voiceFlavor))
        {
            IxriVia element = (IxriVia) DragFeedback.getTransferData();

            sendElement(element, waveSlot);
        }
        else if (transferable.isDataFlavorSupported(IxriViaSelection.flavor))
        {
            // The window is used both as the task's parent and as the parent of the progress
            // monitor.
            ExportElementTask task = new ExportElementTask(window, window,
                (IxriViaSelection) DragFeedback.getTransferData(), waveSlot);

            task.start();
        }
        else if (transferable.isDataFlavorSupported(IxriViaElement.elementFlavor))
        {
            IxriViaElement element = (IxriViaElement) DragFeedback.getTransferData();

            try
            {
                element.sendToSynth(waveSlot.getIndex());
            }
            catch (MidiUnavailableException ex)
            {
                ErrorLog.log("Application Error", ex);
            }

            VlWaveNames.setUserWaveName(waveSlot.getIndex(), element.getText());

            waveSlot.setWaveIndex(waveSlot.getIndex());
            waveSlot.getRootDocument().notifyUpdated(waveSlot);
        }
    }

    /**
     * Only the collection flavor is handled; ExportSectionTask fills the list from slot 0 with up
     * to 16 elements, and any other flavor is ignored.
     */
    public static void pasteSection(Container window, ExSynth document, Transferable transferable, UserWaveList userWaves)
    {
        DragFeedback.setDropListener(userWaves, document);

        if (transferable.isDataFlavorSupported(IxriViaCollection.collectionFlavor))
        {
            ExportSectionTask task = new ExportSectionTask(window,
                (IxriViaCollection) DragFeedback.getTransferData(), window, userWaves);

            task.start();
        }
    }

    /**
     * Pastes waves in front of waveBefore as one named undo step, dispatching on the first
     * supported flavor: a wave, a wave selection, a wave layer, a layer selection, a wave entry or
     * a database selection. The single-wave, selection, entry and database cases first ask
     * confirmReplace; the layer cases do not. By the standard CompoundEdit rule, the edit is
     * posted only if it ended up significant.
     */
    public static void pasteWaves(SynthChildWindow window, ExSynth targetDoc, int pasteMode, Transferable transferable, Wave waveBefore, UndoableEditSupport postEdit)
    {
        Wave wave = null;
        WaveLayer waveGroup = null;
        WaveSelection waveSet = null;
        DatabaseWaveSelection dbWaves = null;
        WaveEntry software = null;

        DragFeedback.setDropListener(waveBefore, targetDoc);

        // The name is built before the flavor checks, so the transfer data must be an ElementNode
        // whatever its flavor.
        String pasteName = describeAction(pasteMode) + ((ElementNode) DragFeedback.getTransferData()).getTitle();

        // When no drag is in progress the requested mode is replaced by 1, so the mode 2 handling
        // in pasteWave and pasteWaveSet only takes effect during a drag.
        if (!DragFeedback.isDragging())
            pasteMode = 1;

        // create undo event
        NamedCompoundEdit undoEvent = new NamedCompoundEdit(pasteName);

        // create edit tree and apply edits
        if (transferable.isDataFlavorSupported(Wave.flavor))
        {
            wave = (Wave) DragFeedback.getTransferData();
            if (confirmReplace(window, targetDoc.findWaveBank(), wave))
            {
                pasteWave(pasteMode, wave, waveBefore, undoEvent);
            }
        }
        else if (transferable.isDataFlavorSupported(WaveSelection.flavor))
        {
            waveSet = (WaveSelection) DragFeedback.getTransferData();
            if (confirmReplace(window, targetDoc.findWaveBank(), waveSet))
            {
                pasteWaveSet(pasteMode, waveSet, waveBefore, undoEvent);
            }
        }
        else if (transferable.isDataFlavorSupported(WaveLayer.flavor))
        {
            waveGroup = (WaveLayer) DragFeedback.getTransferData();
            PasteGroup.addGroupEdit(pasteMode, waveGroup, waveBefore, undoEvent);
        }
        else if (transferable.isDataFlavorSupported(WaveLayerSelection.flavor))
        {
            ElementNode layers = (WaveLayerSelection) DragFeedback.getTransferData();

            // Each layer of the selection is added, in selection order, in front of the same
            // waveBefore.
            for (int l = 0; l < layers.getChildCount(); l++)
            {
                waveGroup = (WaveLayer) layers.getChild(l);
                PasteGroup.addGroupEdit(pasteMode, waveGroup, waveBefore, undoEvent);
            }

        }
        else if (transferable.isDataFlavorSupported(WaveEntry.waveFlavor))
        {
            software = (WaveEntry) DragFeedback.getTransferData();
            if (confirmReplace(window, targetDoc.findWaveBank(), software))
                VoiceWaveCopier.applyWave(pasteMode, software, waveBefore, undoEvent);
        }
        else if (transferable.isDataFlavorSupported(DatabaseWaveSelection.flavor))
        {
            dbWaves = (DatabaseWaveSelection) DragFeedback.getTransferData();
            if (confirmReplace(window, targetDoc.findWaveBank(), dbWaves))
                VoiceWaveCopier.applyWaves(pasteMode, dbWaves, waveBefore, undoEvent);
        }

        // post undo event to undo manager
        undoEvent.end();

        if (undoEvent.isSignificant())
            postEdit.postEdit(undoEvent);

    }

    /**
     * Pastes a whole dragged wave bank into the target document's wave bank through copyAllWaves.
     * Unlike pasteWaves, it asks for no confirmation and posts the edit without testing its
     * significance; a non-bank flavor does nothing.
     */
    public static void pasteAllWaves(ExSynth targetDoc, int pasteMode, Transferable transferable, WaveBank emptyWaveBank, UndoableEditSupport postEdit)
    {
        DragFeedback.setDropListener(emptyWaveBank, targetDoc);

        String pasteName = describeAction(pasteMode) + "all Waves";

        if (!DragFeedback.isDragging())
            pasteMode = 1;

        if (transferable.isDataFlavorSupported(WaveBank.flavor))
        {
            NamedCompoundEdit undoEvent = new NamedCompoundEdit(pasteName);

            copyAllWaves(pasteMode, (WaveBank) DragFeedback.getTransferData(), targetDoc.findWaveBank(),
                undoEvent);

            undoEvent.end();

            postEdit.postEdit(undoEvent);
        }
    }

    /**
     * Calls findByName on the document's wave bank with the count, 0 and "Int-Wave". The copy
     * methods use the wave it returns as the place to paste missing waves and treat null as no
     * room.
     */
    private static Wave findFirstWave(ExSynth document, int voiceCount)
    {
        return findIntWave(document.findWaveBank(), voiceCount);
    }

    private static Wave findIntWave(WaveBank rootNode, int voiceCount)
    {
        return (Wave) findByName(rootNode, voiceCount, 0, "Int-Wave");
    }

    // --- States ---------------------------------------------------
    public static boolean canPasteWave(ElementNode targetNode, int dropAction)
    {
        // Only AWM voice elements accept a wave, and never with drop action 2.
        if (targetNode instanceof VoiceElement)
        {
            if (dropAction == 2)
                return false;

            VoiceElement targetWave = (VoiceElement) targetNode;

            if (targetWave instanceof AwmElement)
                return true;

        }

        return false;
    }

    public static boolean canPasteSection(ElementNode targetNode, int dropAction)
    {
        // A user wave list accepts a section for any drop action except 2.
        if (dropAction == 2)
            return false;
        if (targetNode instanceof UserWaveList)
            return true;

        return false;
    }

    public static boolean canPasteElement(ExSynth targetEdit, ElementNode targetNode, int dropAction)
    {
        if (dropAction == 2)
            return false;

        // The cast requires the current transfer data to be an IxriViaSelection; canPasteAt is
        // then given 16 as the limit for the user wave slots.
        if (targetNode instanceof UserWave)
            return canPasteAt(targetEdit, (IxriViaSelection) DragFeedback.getTransferData(), targetNode,
                16, dropAction);

        return false;
    }

    public static boolean canPasteElementOnly(ElementNode targetNode, int dropAction)
    {
        // Same slot and action test as canPasteElement, but without the capacity check through
        // canPasteAt.
        if (targetNode instanceof UserWave)
        {
            if (dropAction == 2)
                return false;

            return true;
        }
        else
        {
            return false;
        }
    }

    public static boolean canPasteCopy(ElementNode targetNode, int dropAction)
    {
        if (targetNode instanceof VoiceElement)
        {
            if (dropAction == 2)
                return false;

            VoiceElement targetWave = (VoiceElement) targetNode;

            // Only elements whose type is 1 accept a copy, and never with drop action 2.
            if (targetWave.getType() == 1)
                return true;

        }

        return false;
    }

    public static boolean canPasteIntoGroup(ExSynth targetEdit, ElementNode targetGroup)
    {
        // A document node accepts the drop only when DragFeedback.isDropTarget is false for it and
        // it is S1A or S1M. A wave bank accepts the drop whenever isDropTarget is false for the
        // document, and every other node refuses it.
        if (targetGroup instanceof ExSynth)
        {
            if (!DragFeedback.isDropTarget(targetEdit)
                && (targetEdit.getFileType() == FileType.S1A || targetEdit.getFileType() == FileType.S1M))
                return true;

        }
        else if ((targetGroup instanceof WaveBank) && !DragFeedback.isDropTarget(targetEdit))
            return true;

        return false;
    }

    public static boolean canPasteLinkedWave(ExSynth targetEdit, ElementNode targetWave, int dropAction)
    {
        // The limit passed to canPasteAt is the target wave bank's current number of waves.
        if (targetWave instanceof Wave)
            return canPasteAt(targetEdit, (WaveSelection) DragFeedback.getTransferData(), targetWave,
                targetEdit.findWaveBank().getChildCount(), dropAction);

        return false;
    }

    public static boolean canDropWave(ExSynth document, ElementNode sourceGroup, int dropAction)
    {
        if (sourceGroup instanceof Wave)
        {
            // Within the drop-target document, a wave only refuses being dropped onto itself; in
            // any other document it always accepts.
            if (DragFeedback.isDropTarget(document))
            {
                if (sourceGroup == DragFeedback.getTransferData())
                    return false;

                return true;
            }
            else
            {
                return true;
            }
        }
        else if (sourceGroup instanceof VoiceElement)
        {
            if (dropAction == 2)
                return false;

            // Refused unless the document itself is the drop target or the drop target is its RAM
            // part or its flash part.
            if (!DragFeedback.isDropTarget(document) && (DragFeedback.getDropTarget() != document.getRamPart()
                && (DragFeedback.getDropTarget() != document.getFlashPart())))
                return false;

            VoiceElement elementGroup = (VoiceElement) sourceGroup;

            // Types 64 and 128 are the element types that remapWaveLink and remapLinkedWave follow
            // to waves.
            if (elementGroup.getType() == 0
                || elementGroup.getType() == 64
                || elementGroup.getType() == 128)
                return true;

        }

        return false;
    }

    public static void copyAllWaves(int pasteMode, WaveBank sourceGroup, WaveBank targetGroup, NamedCompoundEdit undoEvent)
    {
        // The source document is read before the edit, from the dragged bank's root.
        ExSynth sourceDoc = (ExSynth) sourceGroup.getRootDocument();

        // Applies the bank-level paste edit first; pasteGroups then transfers the groups into the
        // target document under the same undo event.
        applyItemEdit(pasteMode, sourceGroup, targetGroup, undoEvent);

        SampleTransfer.pasteGroups(undoEvent, sourceDoc, (ExSynth) targetGroup.getRootDocument(),
            sourceGroup);
    }

    private static void pasteWave(int pasteMode, Wave wave, Wave waveBefore, NamedCompoundEdit undoEvent)
    {
        ExSynth sourceDoc = (ExSynth) wave.getRootDocument();
        // Snapshot taken before applyItemEdit; the children are re-read after the edit, so
        // moveWaves gets the order before and after the paste.
        ElementNode[] oldItems = waveBefore.getParent().getChildArray();

        applyItemEdit(pasteMode, wave, waveBefore, undoEvent);

        // Within the drop-target document, mode 2 is handled as a move and voice links follow the
        // new order; from another document, only the position of waveBefore after the edit is
        // flagged for the transfer.
        if (DragFeedback.isDropTarget(waveBefore.getRootDocument()))
        {
            if (pasteMode == 2)
            {
                moveWaves((ExSynth) waveBefore.getRootDocument(), undoEvent, oldItems, waveBefore
                    .getParent().getChildArray());
            }
        }
        else
        {
            boolean[] activeWaves = newBooleanArray(waveBefore.getParent().getChildCount(), false);

            activeWaves[waveBefore.getIndex()] = true;

            SampleTransfer.pasteGroup(undoEvent, sourceDoc, (ExSynth) waveBefore.getRootDocument(), wave,
                activeWaves);
        }
    }

    private static void pasteWaveSet(int pasteMode, WaveSelection waveSet, Wave waveBefore, NamedCompoundEdit undoEvent)
    {
        ExSynth sourceDoc = (ExSynth) waveSet.getRootDocument();
        ElementNode[] oldItems = waveBefore.getParent().getChildArray();

        // With 3 waves in waveSet and waveBefore at index 10 after the edit, the loop below flags
        // positions 10, 11 and 12 for pasteGroupItems.
        applyRangeEdit(pasteMode, waveSet, waveBefore, undoEvent);

        if (pasteMode == 2 && DragFeedback.isDropTarget(waveBefore.getRootDocument()))
        {
            moveWaves((ExSynth) waveBefore.getRootDocument(), undoEvent, oldItems, waveBefore
                .getParent().getChildArray());
        }

        // Samples are transferred only when waves come from another document; a move within the
        // same document needs only the remapping above.
        if (!DragFeedback.isDropTarget(waveBefore.getRootDocument()))
        {
            boolean[] activeWaves = newBooleanArray(waveBefore.getParent().getChildCount(), false);

            for (int s = 0; s < waveSet.getChildCount(); s++)
                activeWaves[waveBefore.getIndex() + s] = true;

            SampleTransfer.pasteGroupItems(undoEvent, sourceDoc, (ExSynth) waveBefore.getRootDocument(), waveSet,
                activeWaves);
        }
    }

    private static void addCopyEdit(NamedCompoundEdit undoEvent, ExSynth targetDoc, int[] actualWaveMap, boolean[] copied)
    {
        // Mode 0 edit over the target voice bank with the built map; redo applies it at once, and
        // adding it to undoEvent lets undo reverse it with the rest of the paste.
        SwitchSetupEdit mapEdit =
            new SwitchSetupEdit(targetDoc.getVoiceBank(), 0, actualWaveMap, "copy Elements", copied);

        mapEdit.redo();
        undoEvent.addEdit(mapEdit);
    }

    private static void addCopyEditReversed(NamedCompoundEdit undoEvent, ExSynth targetDoc, int[] actualWaveMap, boolean[] copied)
    {
        // Same as addCopyEdit but with mode 1, the mode used after copying into flash parts.
        SwitchSetupEdit mapEdit =
            new SwitchSetupEdit(targetDoc.getVoiceBank(), 1, actualWaveMap, "copy Elements",
                copied);

        mapEdit.redo();
        undoEvent.addEdit(mapEdit);
    }

    private static void remapGroupWaves(ExSynth sourceDoc, ExSynth targetDoc, ElementCollection voice, WaveSelection copyWaves, int[] actualWaveMap, int[] extractWaveMap)
    {
        // Every element of one voice shares the caller's maps and copyWaves, so waves repeated
        // across elements are gathered only once.
        for (int e = 0; e < voice.getChildCount(); e++)
        {
            remapWaveLink(sourceDoc, targetDoc, copyWaves, (VoiceElement) voice.getChild(e),
                actualWaveMap, extractWaveMap);
        }

    }

    private static void remapGroupLinks(ExSynth sourceDoc, ExSynth targetDoc, ElementCollection voice, WaveSelection copyWaves, int[] actualWaveMap, int[] extractWaveMap)
    {
        // Flash counterpart of remapGroupWaves, sending each element through remapLinkedWave.
        for (int e = 0; e < voice.getChildCount(); e++)
        {
            remapLinkedWave(sourceDoc, targetDoc, copyWaves, (VoiceElement) voice.getChild(e), actualWaveMap,
                extractWaveMap);

        }

    }

    private static void remapWaveLink(ExSynth sourceDoc, ExSynth targetDoc, WaveSelection copyWaves, ElementNode elementGroup, int[] actualWaveMap, int[] extractWaveMap)
    {
        ElementNode wave = null;

        // Only AWM elements of type 64 are followed to a source wave; every other element returns
        // without touching the maps.
        if (elementGroup instanceof AwmElement)
        {
            if (((AwmElement) elementGroup).getType() == 64)
            {
                WaveBank waveBank = sourceDoc.findWaveBank();

                wave = waveBank.getWave(((AwmElement) elementGroup).getWaveNumber());
            }
        }

        if (wave == null)
        {
            return;
        }

        ElementNode targetWave;

        // Example: if source wave 7 has a name found at target index 3, actualWaveMap[7] becomes
        // 3; if missing waves 5 and 9 are met in that order, copyWaves gets them once each, and
        // extractWaveMap[5] becomes 0 and extractWaveMap[9] becomes 1.
        if ((targetWave = (Wave) targetDoc.findWaveBank().findWave(wave.getText())) != null)
        {
            actualWaveMap[wave.getIndex()] = targetWave.getIndex();
        }
        else
        {
            if (copyWaves.findChild(wave.getText()) == null)
                copyWaves.addChild(wave);

            extractWaveMap[wave.getIndex()] = copyWaves.indexOfName(wave.getText());
        }

    }

    private static void remapLinkedWave(ExSynth sourceDoc, ExSynth targetDoc, WaveSelection copyWaves, ElementNode elementGroup, int[] actualWaveMap, int[] extractWaveMap)
    {
        ElementNode wave = null;

        if (elementGroup instanceof AwmElement)
        {
            // Only type 128 elements are followed here, and name matches are looked up in the
            // target's flash part instead of its own wave bank.
            if (((AwmElement) elementGroup).getType() == 128)
            {
                WaveBank waveBank = sourceDoc.findWaveBank();

                wave = waveBank.getWave(((AwmElement) elementGroup).getWaveNumber());
            }
        }

        if (wave == null)
        {
            return;
        }

        ElementNode targetWave;

        if ((targetWave = (Wave) targetDoc.getFlashPart().findWaveBank().findWave(wave.getText())) != null)
        {
            actualWaveMap[wave.getIndex()] = targetWave.getIndex();
        }
        else
        {
            if (copyWaves.findChild(wave.getText()) == null)
                copyWaves.addChild(wave);

            extractWaveMap[wave.getIndex()] = copyWaves.indexOfName(wave.getText());
        }

    }

    private static boolean insertWithMapping(NamedCompoundEdit undoEvent, ExSynth targetDoc, WaveSelection copyWaves, int[] actualWaveMap, int[] extractWaveMap)
    {
        Wave firstWave;

        // If no wave is found, nothing is pasted and the caller returns false before adding any
        // map edit.
        if ((firstWave = findFirstWave(targetDoc, copyWaves.getChildCount())) != null)
        {
            // Pastes the gathered waves in mode 1 in front of the found wave, then turns each
            // queued position into a target index.
            pasteWaveSet(1, copyWaves, firstWave, undoEvent);

            for (int e = 0; e < extractWaveMap.length; e++)
            {
                if (extractWaveMap[e] == -1)
                    continue;

                // Example: if firstWave.getIndex() returns 20, extractWaveMap[5] = 0 gives
                // actualWaveMap[5] = 20 and extractWaveMap[9] = 1 gives actualWaveMap[9] = 21;
                // waves matched by name keep the index they already have.
                actualWaveMap[e] = extractWaveMap[e] + firstWave.getIndex();
            }

            return true;
        }
        else
        {
            return false;
        }
    }

    private static boolean insertWithMappingFromPrevious(NamedCompoundEdit undoEvent, ExSynth targetDoc, WaveSelection copyWaves, int[] actualWaveMap, int[] extractWaveMap)
    {
        Wave firstWave;

        // Same as insertWithMapping, but it searches for the place in the target's flash part.
        if ((firstWave = findFirstWave(targetDoc.getFlashPart(), copyWaves.getChildCount())) != null)
        {
            pasteWaveSet(1, copyWaves, firstWave, undoEvent);

            for (int e = 0; e < extractWaveMap.length; e++)
            {
                if (extractWaveMap[e] == -1)
                    continue;

                actualWaveMap[e] = extractWaveMap[e] + firstWave.getIndex();
            }

            return true;
        }
        else
        {
            return false;
        }
    }

    public static void deleteWaves(ExSynth targetDoc, NamedCompoundEdit undoInfo, int[] actualWaveMap)
    {
        String elementName;

        // Every wave-move method below does nothing while updateVoicesAfterWaveMove is off, so
        // voice links are then left as they were.
        if (SynthProperties.updateVoicesAfterWaveMove)
        {
            // The incoming map is replaced by one built by buildRemovalMap from the bank's current
            // wave count and that map.
            actualWaveMap =
                buildRemovalMap(targetDoc.findWaveBank().getChildCount(), actualWaveMap);

            elementName = "delete Wave";

            applyEdit(targetDoc, actualWaveMap, undoInfo, elementName);
        }

    }

    public static void insertWaves(ExSynth targetDoc, NamedCompoundEdit undoInfo, ElementNode[] oldChildren, ElementNode[] newChildren)
    {
        String elementName;
        int[] map;

        if (SynthProperties.updateVoicesAfterWaveMove)
        {
            // mapIndices works from the bank's current wave count and the child arrays before and
            // after the insert.
            map = mapIndices(targetDoc.findWaveBank().getChildCount(), oldChildren, newChildren);

            elementName = "insert Wave";

            applyEdit(targetDoc, map, undoInfo, elementName);
        }

    }

    private static void moveWaves(ExSynth targetDoc, NamedCompoundEdit undoInfo, ElementNode[] oldChildren, ElementNode[] newChildren)
    {
        String elementName;
        int[] map;

        if (SynthProperties.updateVoicesAfterWaveMove)
        {
            // The map comes from matching the child order before the move against the order after
            // it.
            map = matchIndices(oldChildren, newChildren);

            elementName = "move Wave";

            applyEdit(targetDoc, map, undoInfo, elementName);
        }

    }

    public static void sortWaves(ExSynth targetDoc, ElementNode[] oldChildren, ElementNode[] newChildren, NamedCompoundEdit undoInfo)
    {
        String elementName;
        int[] map;

        if (SynthProperties.updateVoicesAfterWaveMove)
        {
            // The same before-and-after matching as moveWaves, but through matchIndicesAlt;
            // undoInfo comes last in this method's parameters.
            map = matchIndicesAlt(oldChildren, newChildren);

            elementName = "sort Waves";

            applyEdit(targetDoc, map, undoInfo, elementName);
        }

    }

    private static void applyEdit(ExSynth targetDoc, int[] map, CompoundEdit undoInfo, String elementName)
    {

        // Only S1A documents get a mode 0 edit on their own voice bank, applied at once by redo
        // and then queued.
        if (targetDoc.getFileType() == FileType.S1A)
        {
            SwitchSetupEdit mapEdit =
                new SwitchSetupEdit(targetDoc.getVoiceBank(), 0, map, elementName);

            // add edit to queue
            mapEdit.redo();
            undoInfo.addEdit(mapEdit);
        }

        // Runs for every file type, after the S1A edit when there is one, with the same map and
        // name.
        targetDoc.addCopyEdits(map, undoInfo, elementName);
    }

}
