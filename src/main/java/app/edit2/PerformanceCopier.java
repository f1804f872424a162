/*
 * Moves voices between a library session and a synth document, mostly on behalf of performances.
 * collectPerformances brings each voice that a performance's parts use into the session and
 * records its entry id for each part. copyPerformances later reads those ids back, reuses target
 * voices with the same name, pastes the missing ones into a found block and rewrites the parts'
 * voice numbers. applyPerformanceEdit pastes voices and then chains wave, sample, remap and voice
 * copies, each added to the same NamedCompoundEdit. The can... methods gate drag and drop by
 * action, drop target and cargo type.
 */
package app.edit2;

import java.awt.dnd.DnDConstants;

import app.codec.Voice;
import app.edit.PartMapEdit;
import app.edit.RemapEdit;
import music.performance.Performance;
import music.performance.PerformancePart;
import common.DragFeedback;
import common.FileType;
import common.edit.NamedCompoundEdit;
import common.edit.SynthUndoableEdit;
import common.synth.ElementNode;
import common.synth.SynthProperties;
import common.synth.database.FileEntry;
import common.synth.database.ReferenceList;
import zalmeRa.ExSynth;
import zalmeRa.edit.PasteHelper;
import zalmeRa.transfer.DatabaseVoiceSelection;
import zalmeRa.transfer.VoiceSelection;

public final class PerformanceCopier extends PasteHelper
{
    // --------------------
    // performance
    // --------------------

    public static void collectPerformances(ExLibrary session, Performance src, ReferenceList refToNew, FileEntry fe)
    {
        // Nothing happens unless the source document has a performance bank and
        // copyReferencedItemsToDatabase is on.
        ExSynth dm = (ExSynth) src.getRootDocument();
        if (dm.hasPerformanceBank() &&
            SynthProperties.copyReferencedItemsToDatabase)
        {
            for (int i = 0; i < src.getParts ().getChildCount (); i++)
            {
                PerformancePart p2 = (PerformancePart) src.getParts ().getChild (i);
                // Only parts whose mode is above 1 use a bank voice: mode 3 with bank 10 reads
                // getVoiceAt(1, 10).
                if (p2.getMode () > 1)
                {
                    Voice vo = dm.getVoiceBank().getVoiceAt
                            (p2.getMode () - 2, (p2.getBank ()));
                    // If an equal voice is already in the session it is reused, so several parts
                    // that play the same voice share one entry.
                    VoiceEntry voiceEntry = (VoiceEntry)session.getVoices().findEqualChild(vo);
                    if (voiceEntry == null)
                    {
                        // A new entry is marked referenced, and its reference list is filled by
                        // the voice, wave and sample collectors before its elements are cleared
                        // and it is inserted.
                        voiceEntry = new VoiceEntry(vo);
                        voiceEntry.setReferenced(true);
                        VoiceOps.collectVoiceSet(session, vo, voiceEntry.getRefs(), fe);
                        VoiceWaveCopier.syncWaves(session, vo, voiceEntry.getRefs(), fe);
                        WaveSampleCopier.collectWaveSet(session, vo, voiceEntry.getRefs(), fe);
                        voiceEntry.getVoice().clearElements ();
                        session.insertEntry(session.getVoices(), voiceEntry);
                    }
                    else if (!voiceEntry.isReferenced ())
                    {
                        // An existing entry that is not yet referenced gets its references
                        // reloaded, is marked referenced, and the session is told it changed.
                        voiceEntry.loadRefs();
                        voiceEntry.setReferenced(true);
                        session.hasEntry(voiceEntry);
                        session.notifyUpdated(voiceEntry);
                    }
                    // The id for part i goes in slot i + 1, the same slot that mapPerformance
                    // reads with refs.get(i + 1). When fe is given, the voice's index is also
                    // marked with that id.
                    refToNew.set(i + 1, voiceEntry.getId());
                    if (fe != null)
                        fe.markRange
                            (vo.getIndex (), voiceEntry.getId());
                }
            }
        }
    }

    /**
     * Paste is allowed only when the whole selection fits from the cargo's index: index 60 with 5
     * voices needs a voice bank of at least 65.
     */
    public static boolean canPastePerformance
            (ExSynth db, ElementNode cargo, int dropAction)
    {
        if (dropAction != DnDConstants.ACTION_COPY)
            return false;
        if (DragFeedback.isDropTarget(db))
            return false;

        if (cargo instanceof Voice)
        {
            DatabaseVoiceSelection selection =
                    (DatabaseVoiceSelection)DragFeedback.getTransferData();
            // The transfer data is cast to DatabaseVoiceSelection; its child count is the number
            // of consecutive slots needed.
            int numToPaste = selection.getChildCount();
            int index = ((Voice)cargo).getIndex();
            if (index + numToPaste <= db.getVoiceBank().getChildCount())
                return true;
        }

        return false;
    }

    /**
     * Uses the same gates as canPastePerformance but skips the size check, so any Voice cargo
     * passes.
     */
    public static boolean canCopyPerformance
            (ExSynth db, ElementNode cargo, int dropAction)
    {
        if (dropAction != DnDConstants.ACTION_COPY)
            return false;
        if (DragFeedback.isDropTarget(db))
            return false;

        if (cargo instanceof Voice)
            return true;

        return false;
    }

    /**
     * Pastes one voice entry onto elt. Unless the target document is the current drop target, it
     * then copies the waves, samples and remapping that elt's slot needs. vb, dm and session are
     * read before the paste.
     */
    public static void applyPerformanceEdit(int action, VoiceEntry ref,
                                            Voice elt,
                                            NamedCompoundEdit e)
    {
        ElementNode vb = elt.getParent ();
        ExSynth dm = (ExSynth)elt.getRootDocument ();
        ExLibrary session = (ExLibrary)ref.getRootDocument();

        applyItemEdit(action, ref, elt, e);
        if (!DragFeedback.isDropTarget (vb.getRootDocument ()))
        {
            // allModes has one flag per voice in the bank, and only elt's slot is set, so the
            // follow-up copies touch that voice alone.
            boolean[] allModes =
                    newBooleanArray(vb.getChildCount(), false);
            allModes[elt.getIndex ()] = true;
            // The order is fixed: waves, then samples, then remap, then voices, each adding its
            // own edits to e.
            VoiceWaveCopier.copyWaves(e, session, dm, ref, allModes);
            WaveSampleCopier.copySamples(e, session, dm, ref, allModes);
            addRemapEdit(dm, allModes, e);
            VoiceOps.copyVoices(e, session, dm, ref, allModes);
        }
    }

    /**
     * Adds a RemapEdit over the flagged voices only for S1V or S1Y files that have a flash part
     * and no RAM part; other file types, and files with a RAM part, get nothing.
     */
    private static void addRemapEdit(ExSynth dm, boolean[] allModes, NamedCompoundEdit e)
    {
        if (dm.getFileType () != FileType.S1A)
            if (dm.getFileType () == FileType.S1V ||
                dm.getFileType () == FileType.S1Y)
            {
                if (dm.hasRamPart ())
                {
                }
                else if (dm.hasFlashPart ())
                {
                    // For example, flags at 3 and 4 put voices 3 and 4 into the selection that the
                    // remap works on.
                    VoiceSelection vs =
                            new VoiceSelection(dm.getVoiceBank());
                    for (int i = 0; i < allModes.length; i++)
                        if (allModes[i])
                            vs.addChild(dm.getVoiceBank().getVoice(i));
                    SynthUndoableEdit edit2 = new RemapEdit(vs);
                    // redo applies the remap at once, and adding it to e lets the compound edit
                    // undo it together with the paste.
                    edit2.redo ();
                    e.addEdit(edit2);
                }
            }
    }

    /**
     * Range variant: pastes the whole selection starting at elt, then flags elt's index and the
     * slots after it. Unlike the single version, it runs the follow-up copies without checking the
     * drop target.
     */
    public static void applyPerformanceEdit(int action,
                                            DatabaseVoiceSelection selection, Voice elt,
                                            NamedCompoundEdit e)
    {
        ExLibrary session = (ExLibrary)selection.getRootDocument();

        applyRangeEdit(action, selection, elt, e);
        boolean[] allModes =
                newBooleanArray(elt.getParent().getChildCount(), false);
        // With elt at 10 and three selected voices, flags 10, 11 and 12 are set. The paste must
        // fit the bank, or this index runs past the array.
        for (int i = 0; i < selection.getChildCount (); i++)
            allModes[elt.getIndex() + i] = true;
        VoiceWaveCopier.copyWaves(e, session, (ExSynth) elt.getRootDocument(), selection, allModes);
        WaveSampleCopier.copySamples(e, session, (ExSynth) elt.getRootDocument(), selection, allModes);
        addRemapEdit((ExSynth) elt.getRootDocument(), allModes, e);
        VoiceOps.copyVoices(e, session, (ExSynth) elt.getRootDocument(), selection, allModes);
    }


    /**
     * For each part of the performance entry, looks up the voice recorded for it. That voice is
     * either matched to a same-named voice in dm's bank or queued in selection to be pasted.
     */
    private static void mapPerformance(ExLibrary session, ExSynth dm, DatabaseVoiceSelection selection, PerformanceEntry pe,
                                       int[] newBankNumbers, int[] toNew)
    {
            ReferenceList refs =
                    pe.getRefs();
            Performance p2 = pe.getData ();
            ElementNode pp = p2.getParts ();
            for (int i = 0; i < pp.getChildCount (); i++)
            {
                // Slot i + 1 holds the id that collectPerformances stored for part i; -1 means no
                // voice was recorded.
                int sourceIndex = refs.get (i+1);
                PerformancePart pp2 = (PerformancePart)pp.getChild (i);
                if (sourceIndex != -1)
                {
                    final VoiceEntry ve =
                            (VoiceEntry)session.getVoices().findElementById(sourceIndex);
                    if (ve != null)
                    {
                        Voice vo = ve.getVoice ();
                            // The voice's index becomes the part's combined number, (mode - 2)
                            // shifted left by 7 plus bank, because shift binds looser than minus:
                            // mode 3 with bank 5 gives 133. That number is the key into both
                            // arrays.
                            vo.setIndex ((pp2.getMode () - 2 << 7) + pp2.getBank());
                        Voice have =
                            (Voice)(dm.getVoiceBank().findChild(vo.getText()));
                        // A same-named voice in the target bank is reused, and its index goes
                        // straight into newBankNumbers.
                        if (have != null)
                        {
                            newBankNumbers[vo.getIndex()] = have.getIndex();
                        }
                        else
                        {

                            // Otherwise the entry is added to selection once per name, and toNew
                            // holds its position in the selection, which is not yet a bank index.
                            if (selection.findChild(vo.getText()) == null)
                                selection.addChild(ve);
                            toNew[vo.getIndex()] =
                                selection.indexOfName(vo.getText());
                        }
                    }
                }
            }
        }


    /**
     * Pastes any voices the target bank lacks, then rewrites the voice numbers of performance
     * parts through a PartMapEdit. Returns false with no changes when
     * copyUserVoicesWithPerformance is off or findByName finds nothing.
     */
    public static boolean copyPerformances
        (NamedCompoundEdit e, ExLibrary session,
         ExSynth dm, ElementNode source, boolean[] destPartSwitch)
    {
        boolean ok = false;

        if (!SynthProperties.copyUserVoicesWithPerformance)
            return ok;

        DatabaseVoiceSelection selection = new DatabaseVoiceSelection();
        selection.setParent(session);
        // Both arrays have 256 slots keyed by the combined part number; the loop below treats -1
        // as unmapped.
        int[] newBankNumbers = newUnmappedArray(256);
        int[] toNew = newUnmappedArray(256);

        // source is either one PerformanceEntry or a container whose children must all be
        // PerformanceEntry, or the cast fails.
        if (source instanceof PerformanceEntry)
        {
            PerformanceEntry pe = (PerformanceEntry)source;
            mapPerformance(session, dm, selection, pe, newBankNumbers, toNew);
        }
        else
        {
            for (int i = 0; i < source.getChildCount (); i++)
            {
                PerformanceEntry pe = (PerformanceEntry)source.getChild(i);
                mapPerformance(session, dm, selection, pe, newBankNumbers, toNew);
            }
        }
        // An empty selection means every referenced voice already exists by name, so only the part
        // map is needed.
        if (selection.getChildCount() == 0)
            ok = true;
        else
        {
            int numVoiceToPaste = selection.getChildCount();
            // findByName is asked for numVoiceToPaste voices named "Init Voice" in the voice bank.
            // A null result leaves ok false and skips the part map.
            Voice newVoice =
                    (Voice)findByName(dm.getVoiceBank(),
                            numVoiceToPaste, 0, "Init Voice");
            if (newVoice != null)
            {
                ok = true;
                applyPerformanceEdit
                    (DnDConstants.ACTION_COPY, selection, newVoice, e);
                // Selection offsets become bank indices: offset 1 with newVoice at 40 gives 41.
                for (int i = 0; i < toNew.length; i++)
                    if (toNew[i] != -1)
                        newBankNumbers[i] =
                            toNew[i] + newVoice.getIndex();
            }
        }

        if (ok)
        {
            // The PartMapEdit is built over the performance bank with newBankNumbers and
            // destPartSwitch, applied at once with redo, then recorded in e.
            SynthUndoableEdit edit = new PartMapEdit
                    (dm.getPerformanceBank(), newBankNumbers, "copy Performances", destPartSwitch);
            edit.redo ();
            e.addEdit(edit);
        }

        return ok;
    }

}
