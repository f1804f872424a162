package zalmeRa.edit;

import app.edit2.PerformanceEntry;
import app.edit2.RegionEditActions;
import common.DragFeedback;
import common.SynthChildWindow;
import common.edit.CopyEdit;
import common.edit.NamedCompoundEdit;
import common.edit.SynthUndoableEdit;
import common.synth.ElementNode;
import zalmeRa.ExSynth;
import zalmeRa.transfer.DatabasePerformanceSelection;
import zalmeRa.transfer.PerformancePartSelection;
import zalmeRa.transfer.PerformanceSelection;
import app.codec.VoiceEffects;
import app.codec.Voice;
import app.codec.VoiceChorus;

import synth.effects.ArpeggiatorUnit;
import synth.effects.SceneCollection;
import music.performance.PerformanceChorusUnit;
import music.performance.EffectsUnits;
import music.performance.Performance;
import music.performance.PerformanceCollection;
import music.performance.PerformancePart;
import music.performance.PerformanceParts;
import music.performance.PerformanceReverbUnit;
import app.presets.PresetVoice;
import app.edit.ChorusTransferEdit;
import app.edit.PartVoiceEdit;
import app.edit.ReverbTransferEdit;

import java.awt.datatransfer.Transferable;

import javax.swing.JOptionPane;
import javax.swing.undo.UndoableEditSupport;

/**
 * Performance Paste operations
 * 
 */
public final class PerformancePaste extends PasteHelper
{
    public static void pasteInPart(SynthChildWindow window, ExSynth ex, int code, Transferable tr, 
            Performance pfm, UndoableEditSupport support)
    {
        // Set before any other DragFeedback call here, since the title, the transfer data and the
        // drop-target tests below all read from DragFeedback.
        DragFeedback.setDropListener(pfm, ex);

    	// Built from the requested code before it is forced to copy, so a clipboard paste keeps
    	// the label of the requested action. The transfer data must be an ElementNode for every
    	// flavor, or this cast fails before any flavor is checked.
    	String remark = describeAction(code) + ((ElementNode) DragFeedback.getTransferData()).getTitle();
        // Only a drag may move; any other paste is done as a copy.
        if (!DragFeedback.isDragging()) code = 1; // copy
        NamedCompoundEdit edit = new NamedCompoundEdit(remark);
        // paste another Performance
        if (tr.isDataFlavorSupported(Performance.flavor))
        {
            Performance add = (Performance) DragFeedback.getTransferData();
            // Declining the confirmation leaves the compound edit without steps.
            if (confirmReplace(window, ex.getPerformanceBank(), add))
            {
                ExSynth exSrc = (ExSynth) add.getRootDocument(); // the source Synth
                PasteHelper.applyItemEdit(code, add, pfm, edit);
                // Arpeggio and voice data go along only when the drop comes from another Synth;
                // within one Synth just the Performance itself is edited.
                if (!DragFeedback.isDropTarget(pfm.getRootDocument())) // only when dragged from another Synth
                {
                    ExSynth exDst = (ExSynth) pfm.getRootDocument(); // the target Synth
                    // One flag per Performance in the target bank, set only for the slot that
                    // receives the paste, so only that slot's arpeggios and voices are brought
                    // over.
                    boolean[] sel = newBooleanArray(pfm.getParent().getChildCount(), false);
                    sel[pfm.getIndex()] = true;
                    ArpeggioEdits.copyPerformance(edit, exSrc, exDst, add, sel);
                    VoiceEdits.pasteSynth(edit, exSrc, exDst, add, sel);
                }
            }
        }
        // paste a selection of Performances
        else if (tr.isDataFlavorSupported(PerformanceSelection.flavor))
        {
            PerformanceSelection select = (PerformanceSelection) DragFeedback.getTransferData();
            if (confirmReplace(window, ex.getPerformanceBank(), select))
            {
                ExSynth exSrc = (ExSynth) select.getRootDocument(); // the source Synth
                PasteHelper.applyItemEdit(code, select, pfm, edit);
                if (!DragFeedback.isDropTarget(pfm.getRootDocument())) // only when dragged from another Synth
                {
                    ExSynth exDst = (ExSynth) pfm.getRootDocument(); // the target Synth
                    boolean[] sel = newBooleanArray(pfm.getParent().getChildCount(), false);
                    // Marks one slot per dropped Performance, starting at the target: 3
                    // Performances dropped on index 5 mark 5, 6 and 7. The selection must fit in
                    // the bank from that index, or the array index runs out of range.
                    for (int i=0; i<select.getChildCount(); i++) sel[pfm.getIndex()+i] = true;
                    ArpeggioEdits.copyPerformance(edit, exSrc, exDst, select, sel);
                    VoiceEdits.pasteSynth(edit, exSrc, exDst, select, sel);
                }
            }
        }
        // paste an Arpeggio
        else if (tr.isDataFlavorSupported(ArpeggiatorUnit.arpeggioFlavor))
        {
            ArpeggiatorUnit arp = (ArpeggiatorUnit) DragFeedback.getTransferData();
            ArpeggioEdits.relocateArpeggio(code, arp, pfm.getArpeggiator(), edit);
        }
        // paste parts, copy the content between two different Performances
        else if (tr.isDataFlavorSupported(PerformanceParts.flavor))
        {
            PerformanceParts srcParts = (PerformanceParts) DragFeedback.getTransferData();
            PerformanceParts dstParts = pfm.getParts();
            pastePartCopy(code, srcParts, dstParts, edit);
        }
        // let the user transfer effect settings to a Performance
        else if (tr.isDataFlavorSupported(VoiceEffects.effectsFlavor))
        {
            // Reverb and chorus go into the same compound edit, so one undo reverts both.
            app.codec.ReverbUnit srcRev = (app.codec.ReverbUnit) ((VoiceEffects) DragFeedback.getTransferData()).getReverb();
            VoiceChorus srcCho = (VoiceChorus) ((VoiceEffects) DragFeedback.getTransferData()).getChorus();
            applyEffectEdit(code, srcRev, (PerformanceReverbUnit) pfm.getReverb(), edit); // edit to the Reverb
            applyVoiceEdit(code, srcCho, (PerformanceChorusUnit) pfm.getChorus(), edit); // edit to the Chorus
        }
        // let the user transfer Reverb effect settings to a Performance
        else if (tr.isDataFlavorSupported(app.codec.ReverbUnit.reverbFlavor))
        {
            app.codec.ReverbUnit newRev = (app.codec.ReverbUnit) DragFeedback.getTransferData();
            applyEffectEdit(code, newRev, (PerformanceReverbUnit) pfm.getReverb(), edit);
        }
        // let the user transfer Chorus effect settings to a Performance
        else if (tr.isDataFlavorSupported(VoiceChorus.flavor))
        {
            VoiceChorus newCho = (VoiceChorus) DragFeedback.getTransferData();
            applyVoiceEdit(code, newCho, (PerformanceChorusUnit) pfm.getChorus(), edit);
        }
        // let the user transfer an Effects Collection to this Performance
        else if (tr.isDataFlavorSupported(EffectsUnits.flavor))
        {
            EffectsUnits effects = (EffectsUnits) DragFeedback.getTransferData();
            PasteHelper.applyItemEdit(code, effects, pfm.getEffects(), edit);
        }
        // let the user transfer Reverb settings to Reverb
        else if (tr.isDataFlavorSupported(PerformanceReverbUnit.flavor))
        {
            PerformanceReverbUnit src = (PerformanceReverbUnit) DragFeedback.getTransferData();
            PerformanceReverbUnit dst = (PerformanceReverbUnit) pfm.getReverb();
            PasteHelper.applyItemEdit(code, src, dst, edit);
        }
        // let the user transfer Chorus settings to Chorus
        else if (tr.isDataFlavorSupported(PerformanceChorusUnit.flavor))
        {
            PerformanceChorusUnit src = (PerformanceChorusUnit) DragFeedback.getTransferData();
            PerformanceChorusUnit dst = (PerformanceChorusUnit) pfm.getChorus();
            PasteHelper.applyItemEdit(code, src, dst, edit);
        }
        // paste a Scene
        else if (tr.isDataFlavorSupported(SceneCollection.flavor))
        {
            SceneCollection src = (SceneCollection) DragFeedback.getTransferData();
            SceneCollection dst = pfm.getScenes();
            ScenePaste.applyScene(code, src, dst, edit);
        }
        // paste a Performance entry
        else if (tr.isDataFlavorSupported(PerformanceEntry.flavor))
        {
            PerformanceEntry drag = (PerformanceEntry) DragFeedback.getTransferData();
            if (confirmReplace(window, ex.getPerformanceBank(), drag))
                RegionEditActions.applyRegionEdit(code, drag, pfm, edit);
        }
        // paste a database Performance selection
        else if (tr.isDataFlavorSupported(DatabasePerformanceSelection.flavor))
        {
            DatabasePerformanceSelection drag = (DatabasePerformanceSelection) DragFeedback.getTransferData();
            if (confirmReplace(window, ex.getPerformanceBank(), drag))
                RegionEditActions.applyRegionEdit(code, drag, pfm, edit);
        }

        // Ended whatever branch ran; only a significant edit reaches the undo history.
        edit.end();
        if (edit.isSignificant()) support.postEdit(edit);
    }

    /**
     * Paste a new Chorus Effect
     * 
     * @param synth the Synth model
     * @param code the requested operation
     * @param tr the current Transferable
     * @param chorus the target Element
     * @param support the UndoableEditSupport
     */
    public static void pasteSlot(ExSynth synth, int code, Transferable tr, 
            PerformanceChorusUnit chorus, UndoableEditSupport support)
    {
        DragFeedback.setDropListener(chorus, synth);

        String label = describeAction(code) + ((ElementNode) DragFeedback.getTransferData()).getTitle();
        if (!DragFeedback.isDragging()) code = 1; // copy
        NamedCompoundEdit edit = new NamedCompoundEdit(label);
        // paste another Chorus unit
        if (tr.isDataFlavorSupported(PerformanceChorusUnit.flavor))
        {
            PerformanceChorusUnit add = (PerformanceChorusUnit) DragFeedback.getTransferData();
            PasteHelper.applyItemEdit(code, add, chorus, edit);
            edit.end();
            support.postEdit(edit);
        }
        // let the user transfer an alternative Voice Chorus
        else if (tr.isDataFlavorSupported(VoiceChorus.flavor))
        {
            VoiceChorus srcCho = (VoiceChorus) DragFeedback.getTransferData();
            applyVoiceEdit(code, srcCho, chorus, edit);
            edit.end();
            support.postEdit(edit);
        }
    }

    /**
     * Paste all Performances into the Performance bank of the Synth
     * 
     * @param synth the Synth model
     * @param code the requested operation
     * @param tr the current Transferable
     * @param bank the drop target
     * @param support the UndoableEditSupport
     */
    public static void pasteAllPerformances(ExSynth synth, int code, Transferable tr, 
            PerformanceCollection bank, UndoableEditSupport support)
    {
        DragFeedback.setDropListener(bank, synth);

        // Fixed label, so unlike the other pastes the transfer data is not read for a title.
        String label = describeAction(code) + " all Performances";
        if (!DragFeedback.isDragging()) code = 1; // copy
        if (tr.isDataFlavorSupported(PerformanceCollection.flavor))
        {
            NamedCompoundEdit edit = new NamedCompoundEdit(label);
            PerformanceCollection src = (PerformanceCollection) DragFeedback.getTransferData();
            // Unqualified, this resolves to the PerformanceCollection overload at the end of this
            // class, which also brings arpeggios and voices for every Performance.
            applyItemEdit(code, src, synth.getPerformanceBank(), edit);
            edit.end();
            support.postEdit(edit);
        }
    }

    /**
     * Paste into an Effects Collection
     * 
     * @param synth the Synth model
     * @param code the requested operation
     * @param tr the current Transferable
     * @param effects the target Effects
     * @param support the UndoableEditSupport
     */
    public static void pasteEffects(ExSynth synth, int code, Transferable tr, 
            EffectsUnits effects, UndoableEditSupport support)
    {
        DragFeedback.setDropListener(effects, synth);

        String label = describeAction(code) + ((ElementNode) DragFeedback.getTransferData()).getTitle();
        if (!DragFeedback.isDragging()) code = 1; // copy
        NamedCompoundEdit edit = new NamedCompoundEdit(label);
        if (tr.isDataFlavorSupported(EffectsUnits.flavor))
        {
            EffectsUnits src = (EffectsUnits) DragFeedback.getTransferData();
            PasteHelper.applyItemEdit(code, src, effects, edit);
            edit.end();
            support.postEdit(edit);
            // Returning skips the shared end and post at the bottom, which would post this edit a
            // second time.
            return;
        }
        else if (tr.isDataFlavorSupported(PerformanceReverbUnit.flavor))
        {
            PerformanceReverbUnit src = (PerformanceReverbUnit) DragFeedback.getTransferData();
            PerformanceReverbUnit dst = (PerformanceReverbUnit) effects.getReverb();
            PasteHelper.applyItemEdit(code, src, dst, edit);
        }
        else if (tr.isDataFlavorSupported(PerformanceChorusUnit.flavor))
        {
            PerformanceChorusUnit src = (PerformanceChorusUnit) DragFeedback.getTransferData();
            PerformanceChorusUnit dst = (PerformanceChorusUnit) effects.getChorus();
            PasteHelper.applyItemEdit(code, src, dst, edit);
        }
        else if (tr.isDataFlavorSupported(VoiceEffects.effectsFlavor))
        {
            app.codec.ReverbUnit srcRev = (app.codec.ReverbUnit) ((VoiceEffects) DragFeedback.getTransferData()).getReverb();
            VoiceChorus srcCho = (VoiceChorus) ((VoiceEffects) DragFeedback.getTransferData()).getChorus();
            applyEffectEdit(code, srcRev, (PerformanceReverbUnit) effects.getReverb(), edit);
            applyVoiceEdit(code, srcCho, (PerformanceChorusUnit) effects.getChorus(), edit);
        }
        else if (tr.isDataFlavorSupported(app.codec.ReverbUnit.reverbFlavor))
        {
            applyEffectEdit(code, (app.codec.ReverbUnit) DragFeedback.getTransferData(), (PerformanceReverbUnit) effects.getReverb(), edit);
        }
        else if (tr.isDataFlavorSupported(VoiceChorus.flavor))
        {
            applyVoiceEdit(code, (VoiceChorus) DragFeedback.getTransferData(), (PerformanceChorusUnit) effects.getChorus(), edit);
        }

        edit.end();
        if (edit.isSignificant()) support.postEdit(edit);
    }

    // ------------------------------ Performance Part paste ----------------------------
    
    // paste a different PerformanceParts unit
    private static void pastePartCopy(int code, PerformanceParts src, PerformanceParts dst, NamedCompoundEdit edit)
    {
        ExSynth exSrc = (ExSynth) src.getRootDocument();
        PasteHelper.applyItemEdit(code, src, dst, edit); // copy parts content
        // One flag per Performance in the bank (the parent of the parts' parent), set only for the
        // Performance owning these parts.
        boolean[] sel = newBooleanArray(dst.getParent().getParent().getChildCount(), false);
        sel[dst.getParent().getIndex()] = true; // copy of this Performance only
        // Only voices follow across Synths here; unlike a whole Performance paste, no arpeggio
        // data is copied.
        if (!DragFeedback.isDropTarget(dst.getRootDocument())) // only when dragged from another Synth
        {
            ExSynth exDst = (ExSynth) dst.getRootDocument(); // the target Synth
            VoiceEdits.pasteVoice(edit, exSrc, exDst, src, sel); // copy Voices of this Performance
        }
    }

    /**
     * Paste this Voice into a Part
     * 
     * @param synth the Synth model
     * @param code the requested operation
     * @param tr the current Transferable
     * @param part the target Part
     * @param support the UndoableEditSupport
     */
    public static void pasteVoice(ExSynth synth, int code, Transferable tr, 
            PerformancePart part, UndoableEditSupport support)
    {
        DragFeedback.setDropListener(part, synth);

        String label = describeAction(code) + ((ElementNode) DragFeedback.getTransferData()).getTitle();
        if (!DragFeedback.isDragging()) code = 1; // copy
        NamedCompoundEdit edit = new NamedCompoundEdit(label);
        // paste another PerformancePart
        if (tr.isDataFlavorSupported(PerformancePart.FLAVOR))
        {
            PerformancePart add = (PerformancePart) DragFeedback.getTransferData();
            ExSynth exSrc = (ExSynth) add.getRootDocument(); // the source Synth
            ExSynth exDst = (ExSynth) part.getRootDocument(); // the target Synth
            PasteHelper.applyItemEdit(code, add, part, edit);
            if (!DragFeedback.isDropTarget(part.getRootDocument())) // only when dragged from another Synth
            {
                boolean[] sel = newBooleanArray(exDst.getPerformanceBank().getChildCount(), false);
                sel[part.getParent().getParent().getIndex()] = true; // copy the referenced Voices only
                VoiceEdits.pasteVoice(edit, exSrc, exDst, add, sel);
            }
        }
        // paste a Selection of Parts
        else if (tr.isDataFlavorSupported(PerformancePartSelection.flavor))
        {
            PerformancePartSelection add = (PerformancePartSelection) DragFeedback.getTransferData();
            ExSynth exSrc = (ExSynth) add.getRootDocument(); // the source Synth
            PasteHelper.applyItemEdit(code, add, part, edit);
            if (!DragFeedback.isDropTarget(part.getRootDocument())) // only when dragged from another Synth
            {
                ExSynth exDst = (ExSynth) part.getRootDocument(); // the target Synth
                boolean[] sel = newBooleanArray(part.getParent().getParent().getParent().getChildCount(), false);
                sel[part.getParent().getParent().getIndex()] = true; // copy the Voices referenced by this Performance
                VoiceEdits.pasteVoice(edit, exSrc, exDst, add, sel);
            }
        }
        // paste an internal Voice
        else if (tr.isDataFlavorSupported(Voice.flavor))
        {
            Voice srcVoice = (Voice) DragFeedback.getTransferData();
            // Voice indexes of 0x80 and above lie in the second RAM bank: index 130 gives bank 3,
            // number 2; index 5 gives bank 2, number 5.
            int bk = 2;
            int nr = srcVoice.getIndex();
            if (nr >= 0x80) { bk = 3; nr -= 0x80; }
            // This posts its own compound edit, so the outer edit gets no step from this branch.
            pasteVoiceSettings(synth, part, bk, nr, support);
        }
        // paste a ROM Voice
        else if (tr.isDataFlavorSupported(PresetVoice.VOICE_FLAVOR))
        {
            PresetVoice romVoice = (PresetVoice) DragFeedback.getTransferData();
            // Same split for ROM voices, into banks 0 and 1.
            int bk = 0;
            int nr = romVoice.getIndex();
            if (nr >= 0x80) { bk = 1; nr -= 0x80; }
            pasteVoiceSettings(synth, part, bk, nr, support);
        }

        edit.end();
        if (edit.isSignificant()) support.postEdit(edit);
    }

    /**
     * Paste all Parts into a certain Performance
     * 
     * @param synth the Synth model
     * @param code the requested operation
     * @param tr the current Transferable
     * @param parts the target instance
     * @param support the UndoableEditSupport
     */
    public static void pasteAllParts(ExSynth synth, int code, Transferable tr, 
            PerformanceParts parts, UndoableEditSupport support)
    {
        DragFeedback.setDropListener(parts, synth);

        String label = describeAction(code) + " all Performance Parts";
        if (!DragFeedback.isDragging()) code = 1; // copy
        if (tr.isDataFlavorSupported(PerformanceParts.flavor))
        {
            NamedCompoundEdit edit = new NamedCompoundEdit(label);
            PerformanceParts srcParts = (PerformanceParts) DragFeedback.getTransferData();
            // Goes through pastePartCopy, so voices follow only for a drop from another Synth.
            pastePartCopy(code, srcParts, parts, edit);
            edit.end();
            support.postEdit(edit);
        }
    }

    /**
     * Paste a new Reverb Effect
     * 
     * @param synth the Synth model
     * @param code the requested operation
     * @param tr the current Transferable
     * @param reverb the target Element
     * @param support the UndoableEditSupport
     */
    public static void pasteReverb(ExSynth synth, int code, Transferable tr, 
            PerformanceReverbUnit reverb, UndoableEditSupport support)
    {
        DragFeedback.setDropListener(reverb, synth);

        String label = describeAction(code) + ((ElementNode) DragFeedback.getTransferData()).getTitle();
        if (!DragFeedback.isDragging()) code = 1; // copy
        NamedCompoundEdit edit = new NamedCompoundEdit(label);
        // paste another Reverb unit
        if (tr.isDataFlavorSupported(PerformanceReverbUnit.flavor))
        {
            PerformanceReverbUnit add = (PerformanceReverbUnit) DragFeedback.getTransferData();
            PasteHelper.applyItemEdit(code, add, reverb, edit);
            edit.end();
            support.postEdit(edit);
        }
        // let the user transfer a Voice Reverb
        else if (tr.isDataFlavorSupported(app.codec.ReverbUnit.reverbFlavor))
        {
            app.codec.ReverbUnit srcRev = (app.codec.ReverbUnit) DragFeedback.getTransferData();
            applyEffectEdit(code, srcRev, reverb, edit);
            edit.end();
            support.postEdit(edit);
        }
    }

    // transfer a Voice Chorus into a Chorus unit
    private static void applyVoiceEdit(int code, VoiceChorus src, PerformanceChorusUnit dst, NamedCompoundEdit edit)
    {
        // Code 1 copies: a new chorus is built from the voice chorus and given dst's parent before
        // the generic item copy runs.
        if (code == 1) // copy
        {
            PerformanceChorusUnit copy = src.createChorus();
            copy.setParent(dst.getParent());
            PasteHelper.applyItemEdit(code, copy, dst, edit);
            return;
        }
        // Any other code transfers directly; redo applies the change now and adding it to the
        // compound edit keeps it undoable.
        SynthUndoableEdit item = new ChorusTransferEdit(src, dst);
        item.redo();
        edit.addEdit(item);
    }

    // transfer a Voice Reverb into a Reverb unit
    private static void applyEffectEdit(int code, app.codec.ReverbUnit src, PerformanceReverbUnit dst, NamedCompoundEdit edit)
    {
        // Same split as applyVoiceEdit: code 1 copies through a new Performance reverb, any other
        // code transfers in place.
        if (code == 1) // copy
        {
            PerformanceReverbUnit copy = src.createState();
            copy.setParent(dst.getParent());
            PasteHelper.applyItemEdit(code, copy, dst, edit);
            return;
        }
        SynthUndoableEdit item = new ReverbTransferEdit(src, dst);
        item.redo();
        edit.addEdit(item);
    }
    
    /**
     * Set a certain Voice Part
     * 
     * @param synth the Synth model
     * @param part the target Part
     * @param bk either 0..1 for ROM or 2..3 for RAM
     * @param nr the Voice Number
     * @param support the UndoableEditSupport
     */
    private static void pasteVoiceSettings
        (ExSynth synth, PerformancePart part, int bk, int nr, UndoableEditSupport support)
    {
        NamedCompoundEdit edit = new NamedCompoundEdit("set Part Voice");
        // A part sits under its parts collection, which sits under the Performance.
        Performance pfm = (Performance) part.getParent().getParent();
        // Banks 0 and 1 are ROM and get no dialogs; only RAM banks 2 and 3 are looked up, as voice
        // banks 0 and 1.
        if (bk > 1) // request such for a real voice, not for ROM voices
        {
            Voice voice = synth.getVoiceBank().getVoiceAt(bk-2, nr);
                
            if (JOptionPane.showConfirmDialog(null, "Configure part so it sounds identical to source voice?",
                    "ex.factory", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
            {
                // check free slots at first
                boolean inst = false;
                if (part.isInstrumental()) inst = true;
                else
                {   PerformanceParts parts = pfm.getParts();
                    // Without a free insert the user is told, but the settings below are still
                    // applied; only the instrumental flag is left out.
                    if (parts.countEnabled() < parts.countInserts(synth)) inst = true;
                    else JOptionPane.showMessageDialog(null, "Not enough free insert effects", "ex.factory",
                            JOptionPane.ERROR_MESSAGE);
                }
                
                // Changes go to a clone and reach the part only through CopyEdit, so they are
                // undone together with the rest.
                PerformancePart adjust = (PerformancePart) part.clone();
                adjust.setResonance(voice.getBank());
                adjust.setExpression(voice.getVolumeLevel());
                adjust.setModulation(voice.getVolumeValue());
                adjust.setParam99(voice.getLayerLow());
                adjust.setParam98(voice.getLayerHigh());
                adjust.setFlagBit16(voice.isKnobOn());
                adjust.setFlagBit2(voice.isChorusOn());
                adjust.setTranspose(voice.getTranspose());
                adjust.setFlagBit8(voice.isFilterOn());
                adjust.setFlagBit1(voice.isAmpOn());
                adjust.resetEnvelopes();
                if (inst) adjust.setInstrumental();
                SynthUndoableEdit adj = new CopyEdit(adjust, part);
                adj.redo();
                edit.addEdit(adj);
            }
                        
            if (JOptionPane.showConfirmDialog(null, "Copy effect settings from source voice into performance?",
                    "ex.factory", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
            {
                SynthUndoableEdit rev = new CopyEdit(voice.getReverb(), pfm.getReverb());
                rev.redo();
                edit.addEdit(rev);
                SynthUndoableEdit cho = new CopyEdit(voice.getChorus(), pfm.getChorus());
                cho.redo();
                edit.addEdit(cho);
            }
        }
            
        // Runs last and always, even when both dialogs were declined or the voice is from ROM.
        SynthUndoableEdit item = new PartVoiceEdit(part, bk, nr); // finally set the voice
        item.redo();
        edit.addEdit(item);
        edit.end();
        support.postEdit(edit);
    }

    // --------------------------- drop target test support ---------------------------

    /**
     * Within the same Synth the target must be different from the drag source.
     * 
     * @param exSynth the first model
     * @param target the copy destination
     * @return success
     */
    public static boolean canPasteTo(ExSynth exSynth, ElementNode target)
    {
        boolean result;
        if (target instanceof Performance)
        {
            // A drop from another Synth is always accepted; within the same Synth only onto a
            // different Performance.
            if (DragFeedback.isDropTarget(exSynth))
                result = (target != DragFeedback.getTransferData()); // must be different
            else result = true;
        }
        else result = false;
        return result;
    }
    
    /**
     * Check paste to a certain Part, if ok, then move and copy will succeed
     * 
     * @param model the Synth model
     * @param drop the element beneath the dragged entry
     * @param action the merge action
     * @return success
     */
    public static boolean canPasteVoice(ExSynth model, ElementNode drop, int action)
    {
        boolean result;
        if (drop instanceof PerformancePart)
        {
            // Assumes a part selection is being dragged; other transfer data fails this cast.
            PerformancePartSelection drag = (PerformancePartSelection) DragFeedback.getTransferData();
            if (canPasteAt(model, drag, drop, 16, action)) result = true;
            else result = false;
        }
        else result = false;
        return result;
    }
    
    /**
     * Check paste of the dragged Performances, if ok, then move and copy will succeed
     * 
     * @param model the Synth model
     * @param drop the element beneath the dragged entry
     * @param action the merge action
     * @return success
     */
    public static boolean canPasteMix(ExSynth model, ElementNode drop, int action)
    {
        boolean result;
        if (drop instanceof Performance)
        {
            PerformanceSelection drag = (PerformanceSelection) DragFeedback.getTransferData();
            // Capacity is the whole Performance bank, so the dragged selection must fit within it.
            if (canPasteAt(model, drag, drop, model.getPerformanceBank().getChildCount(), action)) result = true;
            else result = false;
        }
        else result = false;
        return result;
    }

    // edit the content of the current Bank
    public static void applyItemEdit(int code, PerformanceCollection src, PerformanceCollection dst, 
            NamedCompoundEdit edit)
    {
        // Marks every Performance, so arpeggios and voices for the whole bank follow; unlike the
        // single Performance paste, this does not test for a drop from another Synth.
        boolean[] sel = newBooleanArray(dst.getChildCount(), true); // all Performances
        ExSynth exSrc = (ExSynth) src.getRootDocument();
        // Qualified so it reaches PasteHelper; an unqualified call with these types would pick
        // this overload and recurse.
        PasteHelper.applyItemEdit(code, src, dst, edit);
        ExSynth exDst = (ExSynth) dst.getRootDocument();
        ArpeggioEdits.copyPerformance(edit, exSrc, exDst, src, sel);
        VoiceEdits.pasteSynth(edit, exSrc, exDst, src, sel);
    }

}
