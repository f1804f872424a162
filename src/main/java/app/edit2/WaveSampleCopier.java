/*
 * Carries samples along when waves or voices move between a library session and a synth document.
 * The collect methods give each sample used by a wave layer or a drum voice element a session
 * SampleEntry and record its id in a reference list. The copy methods read those lists back, reuse
 * target samples with the same name, paste the missing ones into a found block, and apply a setup
 * edit that rewrites sample numbers. Every collect and copy path returns early when its
 * SynthProperties switch is off.
 */
package app.edit2;

import java.awt.dnd.DnDConstants;

import app.codec.DrumNote;
import app.codec.ElementCollection;
import app.codec.Voice;
import app.codec.VoiceElement;
import app.edit.ElementSetupEdit;
import app.edit.WaveSampleSetupEdit;
import app.sample.Sample;
import wave.Wave;
import wave.WaveLayer;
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
import zalmeRa.transfer.DatabaseSampleSelection;

public final class WaveSampleCopier extends PasteHelper
{
    // --------------------
    // Waves / Samples
    // --------------------

    public static void collectWaves(ExLibrary session, Wave src, ReferenceList refToNew, FileEntry fe)
    {
        // Each wave layer whose source type is above 0 has its sample looked up in the document's
        // sample bank, and a matching SampleEntry is made sure of.
        if (!SynthProperties.copyReferencedItemsToDatabase) return;
        for (int i = 0; i < src.getChildCount(); i++)
        {
            WaveLayer wl = src.getLayer(i);
            if (wl.getSourceType() > 0)
            {
                Sample sa = ((ExSynth)src.getRootDocument()).findSampleBank().getSample(wl.getSampleNumber ());

                // An equal sample already in the session is reused. A new one is inserted marked
                // referenced, and an existing unreferenced one has its references reloaded, is
                // marked referenced and is reported as updated.
                SampleEntry sampleEntry = (SampleEntry)session.getSamples().findEqualChild(sa);
                if (sampleEntry == null)
                {
                    sampleEntry = new SampleEntry(sa);
                    sampleEntry.setReferenced(true);
                    session.insertEntry(session.getSamples(), sampleEntry);
                }
                else if (!sampleEntry.isReferenced())
                {
                    sampleEntry.loadRefs();
                    sampleEntry.setReferenced(true);
                    session.hasEntry(sampleEntry);
                    session.notifyUpdated(sampleEntry);
                }
                // Layer i's id goes in slot i with no offset, which matches refs.get(i) in
                // mapWaveEntry. fe is marked at 1408 plus the sample's index.
                refToNew.set(i, sampleEntry.getId());
                if (fe != null)
                    fe.markRange(1408 + sa.getIndex (), sampleEntry.getId());
            }
        }
    }

    public static void collectWaveSet(ExLibrary session, Voice src, ReferenceList refToNew, FileEntry fe)
    {
        if (!SynthProperties.copyReferencedItemsToDatabase) return;
        // Only drum voices are scanned; any other voice adds nothing.
        if (src.isDrum ())
        {
            // With elements, each element is scanned directly; otherwise each child is read as a
            // DrumNote and each of its elements is scanned.
            if (src.hasElements ())
            {
                for (int i = 0; i < src.getElements ().getChildCount (); i++)
                    collectWaveSlot(session, src.getElements ().getElement(i), refToNew, fe);
            }
            else
            {
                for (int i = 0; i < src.getElements ().getChildCount (); i++)
                {
                    DrumNote dn = (DrumNote)src.getElements ().getChild(i);
                    for (int j = 0; j < dn.getChildCount (); j++)
                        collectWaveSlot(session, dn.getElement(j), refToNew, fe);
                }
            }
        }
    }

    // element type 35 takes its sample from this (or the RAM) part, type 67 from the FLASH part
    private static void collectWaveSlot(ExLibrary session, VoiceElement ve, ReferenceList refToNew, FileEntry fe)
    {
        // For type 35, an S1A file uses the element's own document. An S1V or S1Y file switches to
        // its RAM part and registers it with the session, and returns when it has none. Any other
        // file type returns.
        if (ve.getType () == 35)
        {
            ExSynth dm = (ExSynth) ve.getRootDocument();
            if (dm.getFileType() != FileType.S1A)
            {
                if (dm.getFileType() != FileType.S1V &&
                        dm.getFileType() != FileType.S1Y)
                    return;
                if (!dm.hasRamPart())
                    return;
                dm = dm.getRamPart();
                session.registerFile(dm);
            }

            collectSampleRef
                (session, ve, dm.findSampleBank().getSample(ve.getWaveNumber()),
                 refToNew, fe);

        }
        else if (ve.getType () == 67)
        {
            // Type 67 needs an S1V or S1Y file with a flash part, which is registered before use;
            // elements of any other type are ignored.
            ExSynth dm = (ExSynth)ve.getRootDocument();
            if (dm.getFileType () != FileType.S1V &&
                dm.getFileType () != FileType.S1Y)
                return;
            if (!dm.hasFlashPart ())
                return;
            ExSynth le = dm.getFlashPart ();
            session.registerFile(le);
            collectSampleRef
                (session, ve, le.findSampleBank().getSample(ve.getWaveNumber ()),
                 refToNew, fe);
        }
    }

    /**
     * Shared find-or-create step for element samples, with the same reuse and reload rules as
     * collectWaves.
     */
    private static void collectSampleRef(ExLibrary session, VoiceElement ve, Sample sa, ReferenceList refToNew, FileEntry fe)
    {
        SampleEntry sampleEntry = (SampleEntry)session.getSamples().findEqualChild(sa);
        if (sampleEntry == null)
        {
            sampleEntry = new SampleEntry(sa);
            sampleEntry.setReferenced(true);
            session.insertEntry(session.getSamples(), sampleEntry);
        }
        else if (!sampleEntry.isReferenced())
        {
            sampleEntry.loadRefs();
            sampleEntry.setReferenced(true);
            session.hasEntry(sampleEntry);
            session.notifyUpdated(sampleEntry);
        }
        // The id goes in slot element index + 1, which is the slot mapVoice reads back with
        // refs.get(e2 + 1).
        refToNew.set(ve.getIndex() + 1, sampleEntry.getId());
        if (fe != null)
            fe.markRange(1408 + sa.getIndex (), sampleEntry.getId());
    }

    /**
     * Uses the same gates as the pattern checks, with canPasteAt checking for room in the sample
     * bank.
     */
    public static boolean canPasteWaves(ExSynth db, ElementNode cargo, int dropAction)
    {
        if (dropAction != DnDConstants.ACTION_COPY)
            return false;
        if (DragFeedback.isDropTarget(db))
            return false;

        if (cargo instanceof Sample)
        {
            DatabaseSampleSelection selection =
                    (DatabaseSampleSelection)DragFeedback.getTransferData();
            return canPasteAt(db, selection, cargo, db.findSampleBank().getChildCount(), dropAction);
        }

        return false;
    }

    public static boolean canCopyWaves(ExSynth db, ElementNode cargo, int dropAction)
    {
        if (dropAction != DnDConstants.ACTION_COPY)
            return false;
        if (DragFeedback.isDropTarget(db))
            return false;

        if (cargo instanceof Sample)
            return true;

        return false;
    }

    public static void applyWaveEdit(int dropAction, SampleEntry ref,
                                     Sample elt, NamedCompoundEdit e)
    {
        PasteHelper.applyItemEdit(dropAction, ref, elt, e);
    }

    public static void applyWaveEdit(int dropAction, DatabaseSampleSelection selection, Sample elt,
                                     NamedCompoundEdit e)
    {
        PasteHelper.applyRangeEdit(dropAction, selection, elt, e);
    }

    /**
     * Asks findByName for room for the whole selection named "NewSampl" in dm's sample bank. On
     * success it pastes the selection there and turns each selection offset into a sample number:
     * offset 2 with newSample at 100 gives 102. With no match it returns false and changes
     * nothing.
     */
    private static boolean addNewSampleSlot(NamedCompoundEdit e, ExSynth dm, DatabaseSampleSelection selection,
                                            int[] sampleNumbers, int[] toNew)
    {
        int numSampleToPaste = selection.getChildCount();
        boolean ok = false;
        Sample newSample = (Sample)findByName
                (dm.findSampleBank(), numSampleToPaste, 0, "NewSampl");
        if (newSample != null)
        {
            ok = true;
            applyWaveEdit(DnDConstants.ACTION_COPY, selection, newSample, e);
            for (int i = 0; i < toNew.length; i++)
                if (toNew[i] != -1)
                    sampleNumbers[i] = toNew[i] + newSample.getIndex();
        }
        return ok;
    }

    /**
     * Maps the sample of one drum element: the session entry with id sourceIndex is keyed by the
     * element's wave number, then matched by name against dm's sample bank.
     */
    private static void mapWave
            (ExLibrary session, ExSynth dm, DatabaseSampleSelection selection, VoiceElement ve,
             int[] newWaveSampleNumbers, int[] toNew, int sourceIndex)
    {
        SampleEntry se = (SampleEntry)session.getSamples().findElementById(sourceIndex);
        ElementNode ss = ((SampleEntry)session.getSamples().findElementById(sourceIndex)).getData();
        if (ss == null)
            return;
        // setIndex changes the entry's data, and that index is the key into the arrays below, so
        // wave numbers must stay below the arrays' length.
        ss.setIndex(ve.getWaveNumber());
        Sample have = (Sample)dm.findSampleBank().findChild(ss.getText());
        if (have != null)
        {
            newWaveSampleNumbers[ss.getIndex()] = have.getIndex();
        }
        else
        {
            // Each name is added to selection once, so two elements that share a missing sample
            // get the same offset from indexOfName.
            if (selection.findChild(ss.getText()) == null)
                selection.addChild(se);
            toNew[ss.getIndex()] = selection.indexOfName(ss.getText());
        }
    }

    /**
     * Does the same mapping for each wave layer, keyed by the layer's sample number. Layers whose
     * id is -1 and entries with no data are skipped.
     */
    private static void mapWaveEntry
            (ExLibrary session, ExSynth dm, DatabaseSampleSelection selection, WaveEntry we2,
             int[] newWaveSampleNumbers, int[] toNew)
    {
        ReferenceList refs = we2.getRefs();
        Wave wa = we2.getWave ();
        for (int i = 0; i < wa.getChildCount (); i++)
        {
            int sourceIndex = refs.get (i);
            WaveLayer wah = wa.getLayer (i);
            if (sourceIndex != -1)
            {
                SampleEntry se = (SampleEntry)session.getSamples().findElementById(sourceIndex);
                ElementNode ss = se.getData();
                if (ss == null)
                    continue;
                ss.setIndex(wah.getSampleNumber());
                Sample have = (Sample)dm.findSampleBank().findChild(ss.getText());
                if (have != null)
                {
                    newWaveSampleNumbers[ss.getIndex()] = have.getIndex();
                }
                else
                {
                    if (selection.findChild(ss.getText()) == null)
                        selection.addChild(se);
                    toNew[ss.getIndex()] = selection.indexOfName(ss.getText());
                }
            }
        }
    }

    /**
     * Builds the sample mapping for one WaveEntry, or for each WaveEntry child of source, then
     * applies a WaveSampleSetupEdit with allModes to dm's wave bank. Returns false with no edit
     * when copyUserSamplesWithWave is off or no block is found for missing samples.
     */
    public static boolean copyWaves(NamedCompoundEdit e, ExLibrary session,
                                    ExSynth dm, ElementNode source, boolean[] allModes)
    {
        boolean ok = false;

        if (!SynthProperties.copyUserSamplesWithWave)
            return ok;

        DatabaseSampleSelection selection = new DatabaseSampleSelection();
        selection.setParent(session);
        // There are 1024 slots keyed by sample number, and -1 marks an unmapped slot.
        int[] newWaveSampleNumbers = newUnmappedArray(1024);
        int[] toNew = newUnmappedArray(1024);

        if (source instanceof WaveEntry)
        {
            WaveEntry we = (WaveEntry)source;
            mapWaveEntry(session, dm, selection, we, newWaveSampleNumbers, toNew);
        }
        else
        {
            for (int i = 0; i < source.getChildCount (); i++)
            {
                WaveEntry we = (WaveEntry)source.getChild(i);
                mapWaveEntry(session, dm, selection, we, newWaveSampleNumbers, toNew);
            }
        }

        // Because || stops at an empty selection, addNewSampleSlot runs only when some samples are
        // missing.
        if (selection.getChildCount() == 0 ||
                addNewSampleSlot(e, dm, selection, newWaveSampleNumbers, toNew))
        {
            SynthUndoableEdit edit = new WaveSampleSetupEdit
                (dm.findWaveBank(), newWaveSampleNumbers, "copy Waves", allModes);
            // The edit is applied at once and recorded in e, so it is undone with the rest of the
            // compound edit.
            edit.redo ();
            e.addEdit(edit);
            ok = true;
        }

        return ok;
    }

    /**
     * Remaps the sample numbers of drum voice elements after voices are pasted. Samples are
     * matched in samplePart: the document itself for S1A; otherwise the RAM part of an S1V or S1Y
     * file, or its flash part when there is no RAM part. Any other file type returns false.
     */
    public static boolean copySamples
        (NamedCompoundEdit e, ExLibrary session,
         ExSynth dm, ElementNode source, boolean[] allModes)
    {
        boolean ok = false;
        ExSynth samplePart = dm;

        if (!SynthProperties.copyUserSamplesWithWave)
            return ok;

        if (dm.getFileType () != FileType.S1A)
        {
            if (dm.getFileType () != FileType.S1V &&
                dm.getFileType () != FileType.S1Y)
                return ok;
            if (dm.hasRamPart ())
                samplePart = dm.getRamPart ();
            else if (dm.hasFlashPart ())
                samplePart = dm.getFlashPart ();
            else return ok;
        }

        DatabaseSampleSelection selection = new DatabaseSampleSelection();
        selection.setParent(session);
        // There are only 256 slots here, so element wave numbers must be below 256.
        int[] newWaveSampleNumbers = newUnmappedArray(256);
        int[] toNew = newUnmappedArray(256);

        if (source instanceof VoiceEntry)
        {
            VoiceEntry ve = (VoiceEntry)source;
            mapVoice(session, samplePart, selection, ve, newWaveSampleNumbers, toNew);
        }
        else
        {
            for (int i = 0; i < source.getChildCount (); i++)
            {
                VoiceEntry ve = (VoiceEntry)source.getChild(i);
                mapVoice(session, samplePart, selection, ve, newWaveSampleNumbers, toNew);
            }
        }
        // Missing samples are pasted into samplePart's bank, but the ElementSetupEdit is built
        // over dm's voice bank with newWaveSampleNumbers and allModes.
        if (selection.getChildCount() == 0 ||
                addNewSampleSlot(e, samplePart, selection, newWaveSampleNumbers, toNew))
        {
            SynthUndoableEdit edit = new ElementSetupEdit
                (dm.getVoiceBank(), 0, newWaveSampleNumbers, "copy Samples", allModes);
            edit.redo ();
            e.addEdit(edit);
            ok = true;
        }

        return ok;
    }

    private static void mapVoice(ExLibrary session, ExSynth dm, DatabaseSampleSelection selection,
                          VoiceEntry ve, int[] newWaveSampleNumbers, int[] toNew)
    {
        Voice vo = ve.getVoice ();
        // Only drum voices carry element sample ids, so any other voice maps nothing.
        if (vo.isDrum ())
        {
            ReferenceList refs = ve.getRefs();
            ElementCollection drumPart = vo.getElements();
            for (int e2 = 0; e2 < drumPart.getChildCount(); e2++)
            {
                int sourceIndex = refs.get (e2 + 1);
                // Slots holding -1 had no sample recorded and are skipped.
                if (sourceIndex != -1)
                {
                    VoiceElement ve2 = drumPart.getElement(e2);
                    mapWave(session, dm, selection, ve2, newWaveSampleNumbers, toNew, sourceIndex);
                }
            }
        }
    }
}
