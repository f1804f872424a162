/*
 * Ties voices to the user waves their elements use, in both directions. syncWaves, while a voice
 * goes into the library, finds each element's wave in the synth's RAM or flash part, reuses or
 * adds a matching wave entry and records its id in the voice's reference list. copyWaves reads
 * those references back from library voice entries and matches each wave by name in the target
 * synth or queues it for pasting. It then pastes the queued waves into a block found by findByName
 * and applies the resulting wave number mapping to the voice bank as one undoable switch-setup
 * edit.
 */
package app.edit2;

import app.codec.ElementCollection;
import app.codec.Voice;
import app.codec.VoiceElement;
import app.edit.SwitchSetupEdit;
import common.DragFeedback;
import common.FileType;
import common.edit.NamedCompoundEdit;
import common.edit.SynthUndoableEdit;
import common.synth.ElementNode;
import common.synth.SynthProperties;
import common.synth.database.FileEntry;
import common.synth.database.LibraryEntry;
import common.synth.database.ReferenceList;
import zalmeRa.ExSynth;
import zalmeRa.edit.PasteHelper;
import zalmeRa.transfer.DatabaseWaveSelection;
import wave.Wave;

public final class VoiceWaveCopier extends PasteHelper {

    public static void syncWaves(ExLibrary imports, Voice voice,
                                 ReferenceList references, FileEntry file) {
        // Nothing is synced unless copyReferencedItemsToDatabase is set, and drum voices are
        // skipped, just as mapVoice skips them.
        if (!SynthProperties.copyReferencedItemsToDatabase)
            return;
        if (voice.isDrum())
            return;
        VoiceElement element;
        ExSynth synth;
        for (int i = 0; i < voice.getElements().getChildCount(); i++) {
            element = voice.getElements().getElement(i);
            // Type 64 elements take their wave from the document itself for S1A, or from the RAM
            // part for S1V and S1Y.
            if (element.getType() == 64) {
                synth = (ExSynth) voice.getRootDocument();
                if (synth.getFileType() == FileType.S1A) {
                    // S1A holds the waves itself
                } else if (synth.getFileType() == FileType.S1V
                        || synth.getFileType() == FileType.S1Y) {
                    // A missing RAM part skips only this element, but any other file type returns
                    // and ends the whole sync.
                    if (!synth.hasRamPart())
                        continue;
                    synth = synth.getRamPart();
                    // The part file is registered with the library before its wave is attached.
                    imports.registerFile(synth);
                } else {
                    return;
                }
                attachWave(imports, element, synth.findWaveBank().getWave(element.getWaveNumber()),
                        references, file);
            } else if (element.getType() == 128) {
                synth = (ExSynth) voice.getRootDocument();
                if (synth.getFileType() == FileType.S1V
                        || synth.getFileType() == FileType.S1Y) {
                    if (!synth.hasFlashPart())
                        continue;
                    synth = synth.getFlashPart();
                    imports.registerFile(synth);
                } else {
                    continue;
                }
                attachWave(imports, element, synth.findWaveBank().getWave(element.getWaveNumber()),
                        references, file);
            }
        }
    }

    private static void attachWave(ExLibrary imports,
                                   VoiceElement element, Wave wave,
                                   ReferenceList references, FileEntry file) {
        LibraryEntry entry;
        // A wave equal to one already in the library reuses that entry; only a missing wave
        // becomes a new entry, whose samples are collected into its references before it is
        // inserted.
        entry = (WaveEntry) imports.getWaves().findEqualChild(wave);
        if (entry == null) {
            entry = new WaveEntry(wave);
            entry.setReferenced(true);
            WaveSampleCopier.collectWaves(imports, wave, entry.getRefs(), file);
            imports.insertEntry(imports.getWaves(), entry);
        } else if (!entry.isReferenced()) {
            // An existing entry that is not yet referenced gets its references loaded and its flag
            // set before listeners are notified.
            entry.loadRefs();
            entry.setReferenced(true);
            imports.hasEntry(entry);
            imports.notifyUpdated((ElementNode) entry);
        }
        // Reference keys are the element index plus one, the key mapVoice reads back; element 0 is
        // stored under key 1.
        references.put(element.getIndex() + 1, entry.getId());
        if (file != null)
            file.markRange(384 + wave.getIndex(), entry.getId());
    }

    /* Wave Paste: transfer = wave or wave list */

    public static boolean canCopyWave(ExSynth synth,
                                      ElementNode target, int action) {
        // Only action 1 is accepted, and nothing while the synth itself is the drop target.
        if (action != 1)
            return false;
        if (DragFeedback.isDropTarget(synth))
            return false;
        // Pasting onto a wave is checked by canPasteAt against the wave bank size, using the
        // current drag data as a DatabaseWaveSelection.
        if (target instanceof Wave)
            return canPasteAt(synth,
                    (DatabaseWaveSelection) DragFeedback.getTransferData(),
                    target,
                    synth.findWaveBank().getChildCount(),
                    action);
        else
            return false;
    }

    public static boolean canInsertWave(ExSynth synth,
                                        ElementNode target, int action) {
        if (action != 1)
            return false;
        if (DragFeedback.isDropTarget(synth))
            return false;
        // Unlike canCopyWave, there is no size check: any wave target passes.
        if (target instanceof Wave)
            return true;
        else
            return false;
    }

    public static void applyWave(int mode, WaveEntry entry,
                                 Wave target, NamedCompoundEdit edit) {
        ExLibrary imports = (ExLibrary) entry.getRootDocument();
        // The entry is applied first, then its samples are copied with only the target's slot
        // marked.
        applyItemEdit(mode, entry, target, edit);

        boolean[] selection = newBooleanArray(target.getParent().getChildCount(), false);
        selection[target.getIndex()] = true;
        WaveSampleCopier.copySamples(edit, imports, (ExSynth) target.getRootDocument(), entry, selection);
    }

    public static void applyWaves(int mode, DatabaseWaveSelection selection,
                                  Wave target, NamedCompoundEdit edit) {
        ExLibrary imports = (ExLibrary) selection.getRootDocument();
        applyRangeEdit(mode, selection, target, edit);

        boolean[] marked = newBooleanArray(target.getParent().getChildCount(), false);
        // Marks one slot per selected wave from the target on, e.g. target 10 with 3 waves marks
        // 10, 11 and 12; the selection must fit in the bank from the target on.
        for (int i = 0; i < selection.getChildCount(); i++)
            marked[target.getIndex() + i] = true;
        WaveSampleCopier.copySamples(edit, imports, (ExSynth) target.getRootDocument(), selection, marked);
    }

    /* Copy Userwaves from First to Second */

    public static boolean copyWaves(NamedCompoundEdit edit,
                                    ExLibrary imports, ExSynth owner, ElementNode node,
                                    boolean[] marked) {
        // Returns false with no change when copying user samples with waves is off or no part can
        // receive them.
        if (!SynthProperties.copyUserSamplesWithWave)
            return false;

        ExSynth synth = owner;

        /* pick the part that receives the waves */

        if (synth.getFileType() == FileType.S1A) {
            // S1A holds the waves itself
        } else if (synth.getFileType() == FileType.S1V
                || synth.getFileType() == FileType.S1Y) {
            // For S1V and S1Y the RAM part is preferred over the flash part.
            if (synth.hasRamPart())
                synth = synth.getRamPart();
            else if (synth.hasFlashPart())
                synth = synth.getFlashPart();
            else
                return false;
        } else {
            return false;
        }

        /* Get Selected Voices from Database */

        DatabaseWaveSelection selection;
        selection = new DatabaseWaveSelection();
        selection.setParent(imports);
        // Both arrays hold 1024 slots indexed by source wave number: mapping gets target wave
        // numbers, translation positions in the paste selection; the loop below treats -1 in
        // translation as unset.
        int[] mapping = newUnmappedArray(1024);
        int[] translation = newUnmappedArray(1024);
        VoiceEntry voice;
        // The node is either a single voice entry or a container whose children are voice entries.
        if (node instanceof VoiceEntry) {
            voice = (VoiceEntry) node;
            mapVoice(imports, synth, selection, voice, mapping, translation);
        } else {
            for (int i = 0; i < node.getChildCount(); i++) {
                voice = (VoiceEntry) node.getChild(i);
                mapVoice(imports, synth, selection, voice, mapping, translation);
            }
        }

        /* insert WAVE LINK */

        if (selection.getChildCount() != 0) {
            // A null group from findByName aborts with false, before any wave is pasted or the
            // switch setup runs.
            Wave group = (Wave) findByName(synth.findWaveBank(),
                    selection.getChildCount(), 0, "Int-Wave");
            if (group != null) {
                applyWaves(1, selection, group, edit);
                for (int i = 0; i < translation.length; i++) {
                    if (translation[i] == -1)
                        continue;
                    else
                        mapping[i] = translation[i] + group.getIndex();
                }
            } else {
                return false;
            }
        }

        /* perform switch setup */

        SynthUndoableEdit undo = new SwitchSetupEdit(owner.getVoiceBank()
                , 0, mapping, "copy Waves", marked);
        // Running redo here applies the mapping now; adding it to the compound edit lets it be
        // undone later.
        undo.redo();
        edit.addEdit(undo);

        return true;
    }

    private static void mapWave(ExLibrary imports,
                                ExSynth synth, DatabaseWaveSelection selection,
                                VoiceElement element, int[] mapping,
                                int[] translation, int id) {
        WaveEntry entry;
        Wave link;
        entry = (WaveEntry) imports.getWaves().findElementById(id);
        // A null wave leaves both arrays unchanged.
        link = entry.getWave();
        if (link == null)
            return;

        // The wave index is set to the element's wave number so it can serve as the array slot
        // below.
        link.setIndex(element.getWaveNumber());
        Wave match = (Wave) synth.findWaveBank().findChild(link.getText());
        // A same-named wave already in the target bank is used as it is; otherwise the entry is
        // queued once per name, and translation records its position in the selection.
        if (match != null) {
            mapping[link.getIndex()] = match.getIndex();
        } else {
            if (selection.findChild(link.getText()) == null)
                selection.addChild(entry);

            translation[link.getIndex()]
                    = selection.indexOfName(link.getText());
        }
    }

    private static void mapVoice(ExLibrary imports,
                                 ExSynth synth, DatabaseWaveSelection selection,
                                 VoiceEntry voice, int[] mapping, int[] translation) {
        Voice source = voice.getVoice();
        if (source.isDrum())
            return;
        ReferenceList references = voice.getRefs();
        ElementCollection collection = source.getElements();
        VoiceElement element;
        int id;
        for (int i = 0; i < collection.getChildCount(); i++) {
            // Keys are the element index plus one, as written by attachWave; -1 marks an element
            // with no stored wave.
            id = references.get(i + 1);

            element = collection.getElement(i);
            if (id == -1)
                continue;
            mapWave(imports, synth, selection, element, mapping, translation, id);
        }
    }
}
