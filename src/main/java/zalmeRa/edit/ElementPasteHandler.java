/*
 * Handles pastes and drops onto drum notes, single voice elements and element groups, and also
 * checks whether such drops are possible. Each paste method registers the drop listener and builds
 * an undo title. It then picks a branch by the first supported flavor of the Transferable, but
 * always reads the payload itself from DragFeedback. Structural pastes apply each edit at once
 * with redo() and collect the edits in one NamedCompoundEdit, posted as a single undo step. A drop
 * from another document also copies the waves and samples that the pasted items use, limited by a
 * boolean map that marks the overwritten voice or track slot.
 */
package zalmeRa.edit;

import app.codec.DrumNote;
import app.codec.ElementCollection;
import app.codec.Voice;
import app.codec.VoiceElement;
import app.presets.PresetWave;
import app.presets.SamplePresetItem;
import app.presets.VlWaveNames;
import app.presets.VlWavePresetItem;
import app.sample.Sample;
import app.garvevia.UserWave;
import wave.Wave;
import common.DragFeedback;
import common.edit.CopyEdit;
import common.edit.NamedCompoundEdit;
import common.edit.SynthUndoableEdit;
import common.synth.ElementNode;
import app.edit.AddDrumElementEdit;
import app.edit.CopyRangeEdit;
import app.edit.ElementWaveEdit;
import zalmeRa.ExSynth;
import zalmeRa.transfer.DrumNoteSelection;
import zalmeRa.transfer.ElementSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import javax.swing.undo.UndoableEditSupport;

/**
 * 
 * @brief Immediate paste actions for elements
 *
 */
public final class ElementPasteHandler extends PasteHelper {

	/**
	 * Overwrites a drum note from a dragged drum note or drum-note selection, or appends one or
	 * more dragged elements to the note after growing it.
	 */
	public static void pasteDrumTrack(ExSynth dest, int actionType, Transferable t, DrumNote parent,
			UndoableEditSupport undoSupport) {

		DragFeedback.setDropListener(parent, dest);
		// The title is built before actionType may be reset, so it names the requested action even
		// when the paste falls back to copy.
		String title = describeAction(actionType) + " Drum Elements";
		// Without a live drag (for example a clipboard paste), the action is forced to copy, so
		// the move-specific edits are only chosen during a drag.
		if (!DragFeedback.isDragging()) {
			// use default if not local drop
			actionType = DnDConstants.ACTION_COPY;
		}
		NamedCompoundEdit ce = new NamedCompoundEdit(title);
		if (t.isDataFlavorSupported(DrumNote.DRUM_NOTE_FLAVOR)) {
			// The Transferable only selects the branch; the object actually pasted comes from
			// DragFeedback, so both must describe the same drag.
			DrumNote track = (DrumNote) DragFeedback.getTransferData();
			ExSynth source = (ExSynth) track.getRootDocument();

			// copy - overwrite the existing track
			applyItemEdit(actionType, track, parent, ce);

			// no other edits for internal drop
			if (!DragFeedback.isDropTarget(parent.getRootDocument())) {

				// overwrite samples
				ExSynth rootDest = (ExSynth) parent.getRootDocument();
				// There is one flag per child of the node three levels above the drum note, and
				// only the slot holding the note's grandparent is set. For example, index 2 of 8
				// gives {F,F,T,F,F,F,F,F}, so only that slot's samples and waves are overwritten.
				boolean[] keymaps = newBooleanArray(parent.getParent().getParent().getParent().getChildCount(), false);
				keymaps[parent.getParent().getParent().getIndex()] = true;
				// Samples and then waves are added to the same compound edit, so they undo
				// together with the track overwrite.
				SampleTransfer.pasteSamples(ce, source, rootDest, track, keymaps);
				SampleTransfer.pasteWaves(ce, source, rootDest, track, keymaps);
			}

		} else if (t.isDataFlavorSupported(DrumNoteSelection.flavor)) {
			DrumNoteSelection tr = (DrumNoteSelection) DragFeedback.getTransferData();
			ExSynth source = (ExSynth) tr.getRootDocument();

			// copy - overwrite the existing track
			applyItemEdit(actionType, tr, parent, ce);

			if (!DragFeedback.isDropTarget(parent.getRootDocument())) {

				// overwrite samples
				ExSynth rootDest = (ExSynth) parent.getRootDocument();
				boolean[] keymaps = newBooleanArray(parent.getParent().getParent().getParent().getChildCount(), false);
				keymaps[parent.getParent().getParent().getIndex()] = true;
				SampleTransfer.pasteSamples(ce, source, rootDest, tr, keymaps);
				SampleTransfer.pasteWaves(ce, source, rootDest, tr, keymaps);
			}

		} else if (t.isDataFlavorSupported(VoiceElement.VOICE_ELEMENT_FLAVOR)) {
			VoiceElement el = (VoiceElement) DragFeedback.getTransferData();

			// set dest size
			SynthUndoableEdit edt = new AddDrumElementEdit(parent, 1);
			// redo() must run before the target is looked up, because the next line takes the last
			// child as the copy target; without it, the old last element would be overwritten.
			edt.redo();
			ce.addEdit(edt);

			// copy the element
			insertElementEdit(actionType, el, parent.getElement(parent.getChildCount() - 1), ce);

		} else if (t.isDataFlavorSupported(ElementSelection.flavor)) {
			ElementSelection sel = (ElementSelection) DragFeedback.getTransferData();

			// set dest size
			SynthUndoableEdit edt = new AddDrumElementEdit(parent, sel.getChildCount());
			// Growing by n elements makes the first new slot childCount - n. For example, 3
			// existing plus 2 dragged gives 5 children, and copying starts at index 3.
			edt.redo();
			ce.addEdit(edt);

			// copy the elements
			insertSequenceEdit(actionType, sel, parent.getElement(parent.getChildCount() - sel.getChildCount()), ce);
		}
		// The compound edit is ended and posted whichever branch ran.
		ce.end();
		undoSupport.postEdit(ce);
	}

	/**
	 * Overwrites one voice element with dragged elements, or points it at a dragged wave, sample
	 * or preset through a type code and number.
	 */
	public static void pasteDrumElement(ExSynth dest, int actionType, Transferable t, VoiceElement parent,
			UndoableEditSupport undoSupport) {

		DragFeedback.setDropListener(parent, dest);
		// The cast requires every payload reaching this method to be an ElementNode, because the
		// title is read before the flavor is checked.
		String title = describeAction(actionType) + ((ElementNode) DragFeedback.getTransferData()).getTitle();
		if (!DragFeedback.isDragging()) {
			// use default if not local drop
			actionType = DnDConstants.ACTION_COPY;
		}
		NamedCompoundEdit ce = new NamedCompoundEdit(title);
		if (t.isDataFlavorSupported(VoiceElement.VOICE_ELEMENT_FLAVOR)) {
			VoiceElement el = (VoiceElement) DragFeedback.getTransferData();

			// copy the element.
			insertElementEdit(actionType, el, parent, ce);

		} else if (t.isDataFlavorSupported(ElementSelection.flavor)) {
			ElementSelection sel = (ElementSelection) DragFeedback.getTransferData();

			// copy the elements
			insertSequenceEdit(actionType, sel, parent, ce);

		} else if (t.isDataFlavorSupported(Wave.flavor)) {

			Wave wave = (Wave) DragFeedback.getTransferData();
			// Waves and samples each use one type code normally and a different one when the drop
			// target is the document's flash part.
			int offset = 0x40;
			if (DragFeedback.getDropTarget() == dest.getFlashPart()) {
				offset = 0x80;
			}
			// Reference drops post their own edit straight to undoSupport, outside ce, so ce stays
			// empty in these branches.
			addLengthEdit(parent, offset, wave.getIndex(), undoSupport);

		} else if (t.isDataFlavorSupported(Sample.flavor)) {

			Sample spl = (Sample) DragFeedback.getTransferData();
			int offset = 0x23;
			if (DragFeedback.getDropTarget() == dest.getFlashPart()) {
				offset = 0x43;
			}
			addLengthEdit(parent, offset, spl.getIndex(), undoSupport);

		} else if (t.isDataFlavorSupported(SamplePresetItem.flavor)) {
			SamplePresetItem spl = (SamplePresetItem) DragFeedback.getTransferData();
			addLengthEdit(parent, 0x03, spl.getNumber(), undoSupport);

		} else if (t.isDataFlavorSupported(PresetWave.WAVE_FLAVOR)) {
			PresetWave wave = (PresetWave) DragFeedback.getTransferData();
			// Preset waves are stored one higher than their index, so preset index 0 is sent as 1.
			addLengthEdit(parent, 0x00, wave.getIndex() + 1, undoSupport);

		} else if (t.isDataFlavorSupported(VlWavePresetItem.flavor)) {
			VlWavePresetItem wave = (VlWavePresetItem) DragFeedback.getTransferData();
			addLengthEdit(parent, 0x01, wave.getNumber(), undoSupport);

		} else if (t.isDataFlavorSupported(UserWave.waveFlavor)) {
			UserWave wave = (UserWave) DragFeedback.getTransferData();
			// User waves are numbered after VlWaveNames.waveOffset. For example, wave index 4 is
			// sent as waveOffset + 4 under the same type code as VL presets.
			addLengthEdit(parent, 0x01, VlWaveNames.waveOffset + wave.getWaveIndex(), undoSupport);
		}
		ce.end();
		// Only posted when it holds a significant edit, which avoids an empty undo step after a
		// reference drop has already posted its own edit.
		if (ce.isSignificant()) {
			undoSupport.postEdit(ce);
		}
	}

	/**
	 * Pastes into an element group; each branch owns its compound edit, so an unmatched flavor
	 * posts nothing.
	 */
	public static void pasteDrumGroup(ExSynth dest, int actionType, Transferable t, ElementCollection parent,
			UndoableEditSupport undoSupport) {

		DragFeedback.setDropListener(parent, dest);
		String title = describeAction(actionType) + " all Elements";
		if (!DragFeedback.isDragging()) {
			// use default if not local drop
			actionType = DnDConstants.ACTION_COPY;
		}
		if (t.isDataFlavorSupported(ElementCollection.elementFlavor)) {
			NamedCompoundEdit ce = new NamedCompoundEdit(title);
			ElementCollection track = (ElementCollection) DragFeedback.getTransferData();

			// overwrite existing elements
			insertGroupEdit(actionType, track, parent, ce);

			ce.end();
			undoSupport.postEdit(ce);

		} else if (t.isDataFlavorSupported(VoiceElement.VOICE_ELEMENT_FLAVOR)) {
			NamedCompoundEdit ce = new NamedCompoundEdit(title);
			VoiceElement el = (VoiceElement) DragFeedback.getTransferData();

			// set dest size
			SynthUndoableEdit edit = new AddDrumElementEdit(parent, 1);
			// Applied before the lookup on the next step, which targets the newly added last slot.
			edit.redo();
			ce.addEdit(edit);

			// copy the element.
			insertElementEdit(actionType, el, parent.getElement(parent.getChildCount() - 1), ce);

			ce.end();
			undoSupport.postEdit(ce);

		} else if (t.isDataFlavorSupported(ElementSelection.flavor)) {
			NamedCompoundEdit ce = new NamedCompoundEdit(title);
			ElementSelection sel = (ElementSelection) DragFeedback.getTransferData();

			// set dest size
			SynthUndoableEdit edt = new AddDrumElementEdit(parent, sel.getChildCount());
			edt.redo();
			ce.addEdit(edt);

			// copy the elements
			insertSequenceEdit(actionType, sel, parent.getElement(parent.getChildCount() - sel.getChildCount()), ce);

			ce.end();
			undoSupport.postEdit(ce);
		}
	}

	/**
	 * Check whether a drum note selection can be pasted onto a drum note
	 */
	public static boolean canPasteDrumTrack(ExSynth dest, ElementNode parent, int actionType) {

		// paste as overwrite - check settings are compatible
		if (parent instanceof DrumNote) {
			// Assumes the current drag carries a DrumNoteSelection.
			DrumNoteSelection sel = (DrumNoteSelection) DragFeedback.getTransferData();
			// Uses a fixed limit of 128 instead of a child count.
			return canPasteAt(dest, sel, parent, 128, actionType);
		}
		return false;
	}

	/**
	 * Check drop possible as Paste
	 */
	public static boolean canPasteElement(ExSynth dest, ElementNode parent, int actionType) {
		ElementSelection sel = (ElementSelection) DragFeedback.getTransferData();

		// paste as overwrite - check settings are compatible
		if (parent instanceof VoiceElement) {

			// The limit is the number of sibling elements; after that, the selection's layout must
			// match the target voice's kind at the target index.
			if (canPasteAt(dest, sel, parent, parent.getParent().getChildCount(), actionType)) {
				// voices must be compatible
				int toIndex = ((VoiceElement) parent).getIndex();
				boolean match = false;
				// The owning Voice sits two levels up for an element in an ElementCollection and
				// three levels up for a drum element.
				if (parent.getParent() instanceof ElementCollection) {
					Voice vi = (Voice) parent.getParent().getParent();
					match = sel.matchesLayout(vi.getKind(), toIndex);
				} else {
					// target is drum element
					Voice dm = (Voice) parent.getParent().getParent().getParent();
					match = sel.matchesLayout(dm.getKind(), toIndex);
				}
				return match;
			}

		} else if (parent instanceof DrumNote) {
			// paste as overwrite - check settings are compatible
			if (parent != sel.getParent()) {
				// Only the first selected element's type is checked. The parent != sel.getParent()
				// test above rejects pasting back into the note the selection came from.
				VoiceElement first = (VoiceElement) sel.getFirstChild();
				// only element types 0x03, 0x23 and 0x43 are accepted
				if (first.getType() == 0x03 || first.getType() == 0x23 || first.getType() == 0x43) {
					return true;
				}
			}
		} else if (parent instanceof ElementCollection) {
			// paste as overwrite - check settings are compatible
			if (parent != sel.getParent()) {
				VoiceElement first = (VoiceElement) sel.getFirstChild();
				Voice parentVoice = (Voice) ((ElementCollection) parent).getParent();
				// Group drops are accepted only into drum voices that already have elements.
				if (parentVoice.isDrum() && parentVoice.hasElements()) {
					// only element types 0x03, 0x23 and 0x43 are accepted
					if (first.getType() == 0x03 || first.getType() == 0x23 || first.getType() == 0x43) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Copies one element over target, using CopyRangeEdit for a move and CopyEdit otherwise, then
	 * copies its wave and sample dependencies when the target is in another document.
	 */
	private static void insertElementEdit(int actionType, VoiceElement sel, VoiceElement target,
			NamedCompoundEdit undoSupport) {
		ExSynth source = (ExSynth) sel.getRootDocument();
		SynthUndoableEdit edt = (actionType == DnDConstants.ACTION_MOVE) ? new CopyRangeEdit(sel, target)
				: new CopyEdit(sel, target);
		edt.redo();
		undoSupport.addEdit(edt);

		// A same-document drop needs no dependency copies, since waves and samples are already
		// present.
		if (!DragFeedback.isDropTarget(target.getRootDocument())) {
			// copy necessary parts to the target document
			boolean[] wavemap = null;
			// For a grouped element, the voice two levels up is marked among its siblings. For a
			// drum element, the node three levels up is marked among its parent's children.
			if (target.getParent() instanceof ElementCollection) {
				wavemap = newBooleanArray(target.getParent().getParent().getParent().getChildCount(), false);
				wavemap[target.getParent().getParent().getIndex()] = true;
			} else {
				// target is drum element
				ElementNode target1 = target.getParent().getParent().getParent();
				wavemap = newBooleanArray(target1.getParent().getChildCount(), false);
				// mark the track index of the target as 'overwritten'
				wavemap[target1.getIndex()] = true;
			}

			// overwrite waves
			WaveEditor.copyWaves(undoSupport, source, (ExSynth) target.getRootDocument(), sel, wavemap);
			// All four dependency copies record into the same compound edit in this order, so undo
			// reverses them before the element copy.
			WaveEditor.copyWavesFromPrevious(undoSupport, source, (ExSynth) target.getRootDocument(), sel, wavemap);
			SampleTransfer.pasteSamples(undoSupport, source, (ExSynth) target.getRootDocument(), sel, wavemap);
			SampleTransfer.pasteWaves(undoSupport, source, (ExSynth) target.getRootDocument(), sel, wavemap);
		}
	}

	/**
	 * Overwrites a whole element group and, unlike the element and sequence paths, copies wave and
	 * sample dependencies even for a same-document drop.
	 */
	public static void insertGroupEdit(int actionType, ElementCollection sel, ElementCollection target,
			NamedCompoundEdit undoSupport) {

		ExSynth source = (ExSynth) sel.getRootDocument();
		applyItemEdit(actionType, sel, target, undoSupport);

		// copy necessary parts to the target document
		boolean[] wavemap = newBooleanArray(target.getParent().getParent().getChildCount(), false);
		// Only the voice owning the target group is marked, among that voice's siblings.
		wavemap[target.getParent().getIndex()] = true;

		// overwrite waves
		WaveEditor.copyWaves(undoSupport, source, (ExSynth) target.getRootDocument(), sel, wavemap);
		WaveEditor.copyWavesFromPrevious(undoSupport, source, (ExSynth) target.getRootDocument(), sel, wavemap);
		SampleTransfer.pasteSamples(undoSupport, source, (ExSynth) target.getRootDocument(), sel, wavemap);
		SampleTransfer.pasteWaves(undoSupport, source, (ExSynth) target.getRootDocument(), sel, wavemap);
	}

	/**
	 * Works like insertElementEdit for a multi-element selection; target is the first slot
	 * overwritten.
	 */
	private static void insertSequenceEdit(int actionType, ElementSelection sel, VoiceElement target,
			NamedCompoundEdit undoSupport) {

		ExSynth source = (ExSynth) sel.getRootDocument();
		SynthUndoableEdit edt = (actionType == DnDConstants.ACTION_MOVE) ? new CopyRangeEdit(sel, target)
				: new CopyEdit(sel, target);
		edt.redo();
		undoSupport.addEdit(edt);

		if (!DragFeedback.isDropTarget(target.getRootDocument())) {
			// copy necessary parts to the target document
			boolean[] wavemap = null;
			if (target.getParent() instanceof ElementCollection) {
				wavemap = newBooleanArray(target.getParent().getParent().getParent().getChildCount(), false);
				wavemap[target.getParent().getParent().getIndex()] = true;
			} else {
				// target is drum element
				ElementNode target1 = target.getParent().getParent().getParent();
				wavemap = newBooleanArray(target1.getParent().getChildCount(), false);
				// mark the track index of the target as 'overwritten'
				wavemap[target1.getIndex()] = true;
			}

			// overwrite waves
			WaveEditor.copyWaves(undoSupport, source, (ExSynth) target.getRootDocument(), sel, wavemap);
			WaveEditor.copyWavesFromPrevious(undoSupport, source, (ExSynth) target.getRootDocument(), sel, wavemap);
			SampleTransfer.pasteSamples(undoSupport, source, (ExSynth) target.getRootDocument(), sel, wavemap);
			SampleTransfer.pasteWaves(undoSupport, source, (ExSynth) target.getRootDocument(), sel, wavemap);
		}
	}

	/**
	 * 
	 * Create an edit to set the wave or sample of a voice element - depending on value of target-Type
	 * 
	 * @param target - the Voice Element
	 * @param type   - target type
	 * @param length - the value to set
	 * @param support
	 */
	private static void addLengthEdit(VoiceElement target, int type, int length, UndoableEditSupport support) {

		// Applied immediately and posted as its own undo step; the type code decides whether
		// length is read as a wave or a sample number.
		SynthUndoableEdit edt = new ElementWaveEdit(target, type, length);
		edt.redo();
		support.postEdit(edt);
	}

}
