/*
 * Handles pastes onto keymap entries and whole keymap banks, plus drops that bind a pattern, track
 * or sample to an entry. Entry and bank pastes apply a copy or swap edit at once. For a drop from
 * another document, or always for a bank, they then copy the track keymap and detail settings for
 * the flagged slots, all inside one NamedCompoundEdit. Binding drops first replace an entry of the
 * wrong kind with a new TrackKeymap or SampleKeymap through CopyEdit, then set the binding, and
 * post both as one CompoundEdit.
 */
package zalmeRa.edit;

import app.keymap.AbstractKeymap;
import app.keymap.EmptyKeymap;
import app.keymap.SampleKeymap;
import app.keymap.TrackKeymap;
import app.keymap.UserKeymaps;
import app.pattern.Pattern;
import app.presets.SamplePresetItem;
import app.sample.Sample;
import synth.effects.Track;
import common.DragFeedback;
import common.edit.CopyEdit;
import common.edit.NamedCompoundEdit;
import common.edit.SynthUndoableEdit;
import common.synth.ElementNode;
import app.edit.KeymapPatternEdit;
import app.edit.KeymapSampleEdit;
import app.edit.SwapPartsEdit;
import zalmeRa.ExSynth;
import zalmeRa.transfer.KeymapSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEditSupport;

/**
 * 
 * @brief Immediate paste actions between Vl Keymaps
 * 
 *
 */
public final class KeymapPasteHandler extends PasteHelper {

	/**
	 * Copies, for each flagged slot, the keymap data through SampleTransfer and then the detail
	 * settings through PatternEditHelper, into the same compound edit.
	 */
	private static void applyKeymapEdits(ExSynth source, ExSynth dest, ElementNode track, NamedCompoundEdit undoSupport,
			boolean[] keymaps) {

		// overwrite track keymap
		SampleTransfer.copyKeymap(undoSupport, source, dest, track, keymaps);

		// overwrite detail settings
		PatternEditHelper.copyKeymap(undoSupport, source, dest, track, keymaps);
	}

	public static void pasteKeymapEntry(ExSynth dest, int actionType, Transferable t, AbstractKeymap parent,
			UndoableEditSupport undoSupport) {

		DragFeedback.setDropListener(parent, dest);
		String title = describeAction(actionType) + ((ElementNode) DragFeedback.getTransferData()).getTitle();
		if (!DragFeedback.isDragging()) {
			// use default if not local drop
			actionType = DnDConstants.ACTION_COPY;
		}
		NamedCompoundEdit ce = new NamedCompoundEdit(title);
		if (t.isDataFlavorSupported(AbstractKeymap.keymapFlavor)) {

			AbstractKeymap km = (AbstractKeymap) DragFeedback.getTransferData();
			ExSynth source = (ExSynth) km.getRootDocument();

			// copy / swap
			SynthUndoableEdit edt = (actionType == DnDConstants.ACTION_MOVE) ? new SwapPartsEdit(km, parent)
					: new CopyEdit(km, parent);
			// A move swaps the dragged entry with the target instead of copying it over.
			edt.redo();
			ce.addEdit(edt);

			// no other edits for internal drop
			if (!DragFeedback.isDropTarget(parent.getRootDocument())) {

				// overwrite keymaps
				boolean[] keymaps = newBooleanArray(parent.getParent().getChildCount(), false);
				// Only the target entry's slot is marked among the bank's entries.
				keymaps[parent.getIndex()] = true;
				applyKeymapEdits(source, (ExSynth) parent.getRootDocument(), km, ce, keymaps);
			}
			ce.end();
			undoSupport.postEdit(ce);
			return;

		} else if (t.isDataFlavorSupported(KeymapSelection.flavor)) {
			KeymapSelection km = (KeymapSelection) DragFeedback.getTransferData();
			ExSynth source = (ExSynth) km.getRootDocument();

			// copy / swap
			SynthUndoableEdit edt = (actionType == DnDConstants.ACTION_MOVE) ? new SwapPartsEdit(km, parent)
					: new CopyEdit(km, parent);
			edt.redo();
			ce.addEdit(edt);

			// no other edits for internal drop
			if (!DragFeedback.isDropTarget(parent.getRootDocument())) {

				// overwrite keymaps
				boolean[] keymaps = newBooleanArray(parent.getParent().getChildCount(), false);
				// Marks one consecutive slot per selected entry, starting at the target. For
				// example, target 5 with 3 entries marks 5, 6 and 7; target index plus count must
				// stay within the bank size or indexing throws.
				for (int i = 0; i < km.getChildCount(); i++) {
					keymaps[parent.getIndex() + i] = true;
				}
				applyKeymapEdits(source, (ExSynth) parent.getRootDocument(), km, ce, keymaps);
			}
			ce.end();
			undoSupport.postEdit(ce);
			return;

		} else if (t.isDataFlavorSupported(Pattern.patternFlavor)) {

			Pattern pt = (Pattern) DragFeedback.getTransferData();
			// A whole pattern is bound with the track value 8, while a single track uses its own
			// index and its parent pattern's index.
			addKeyBindingEdit(parent, pt.getIndex(), 8, undoSupport);
			return;

		} else if (t.isDataFlavorSupported(Track.flavor)) {

			Track tr = (Track) DragFeedback.getTransferData();
			addKeyBindingEdit(parent, ((Pattern) tr.getParent()).getIndex(), tr.getIndex(), undoSupport);
			return;

		} else if (t.isDataFlavorSupported(Sample.flavor)) {
			Sample track = (Sample) DragFeedback.getTransferData();

			// The bank value is 1 for samples, 2 when dropped from the flash part, and 0 for
			// sample presets.
			int offset = 1;
			if (DragFeedback.getDropTarget() == dest.getFlashPart()) {
				offset = 2;
			}
			addKeyRemoveEdit(parent, track.getIndex(), offset, undoSupport);
			return;

		} else if (t.isDataFlavorSupported(SamplePresetItem.flavor)) {
			SamplePresetItem spd = (SamplePresetItem) DragFeedback.getTransferData();
			addKeyRemoveEdit(parent, spd.getIndex(), 0, undoSupport);
		}
	}

	public static void pasteKeymap(ExSynth dest, int actionType, Transferable t, UserKeymaps parent,
			UndoableEditSupport undoSupport) {

		DragFeedback.setDropListener(parent, dest);

		String title = describeAction(actionType) + " all Keymaps";
		if (!DragFeedback.isDragging()) {
			// use default if not local drop
			actionType = DnDConstants.ACTION_COPY;
		}
		// Only the bank flavor is handled; any other flavor posts nothing.
		if (t.isDataFlavorSupported(UserKeymaps.userKeymapFlavor)) {
			NamedCompoundEdit ce = new NamedCompoundEdit(title);
			UserKeymaps km = (UserKeymaps) DragFeedback.getTransferData();

			// overwrite complete bank
			insertKeymapEdit(actionType, km, dest.getKeymapBank(), ce);

			ce.end();
			undoSupport.postEdit(ce);
		}
	}

	/**
	 * Check drop possible as Paste
	 */
	public static boolean canPasteKeymapEntry(ExSynth dest, ElementNode parent, int actionType) {

		// paste as overwrite - check settings are compatible
		if (parent instanceof AbstractKeymap) {
			KeymapSelection sel = (KeymapSelection) DragFeedback.getTransferData();
			// The limit is the size of dest's keymap bank.
			return canPasteAt(dest, sel, parent, dest.getKeymapBank().getChildCount(), actionType);
		}
		return false;
	}

	public static boolean canPasteKeymap(ExSynth dest, ElementNode parent, int actionType) {

		if (parent instanceof AbstractKeymap) {
			// Within the same document a drop is refused only onto the dragged entry itself; a
			// drop from another document is always allowed.
			if (DragFeedback.isDropTarget(dest)) {
				// can't copy to self
				return parent != DragFeedback.getTransferData();
			}
			// overwrite complete bank
			return true;
		}
		if (parent instanceof AbstractKeymap) {
			if (actionType == DnDConstants.ACTION_MOVE) {
				return false;
			}
			if (DragFeedback.isDropTarget(dest)) {
				return true;
			}
		}
		return false;
	}

	public static void insertKeymapEdit(int actionType, UserKeymaps sel, UserKeymaps target,
			NamedCompoundEdit undoSupport) {

		ExSynth source = (ExSynth) sel.getRootDocument();
		applyItemEdit(actionType, sel, target, undoSupport);

		// Every flag is set, so settings for all keymap slots are copied, even for a same-document
		// drop.
		boolean[] keymaps = newBooleanArray(target.getChildCount(), true);

		applyKeymapEdits(source, (ExSynth) target.getRootDocument(), sel, undoSupport, keymaps);

	}

	/**
	 * Bind a pattern track to a keymap entry, replacing an empty or sample keymap by a track keymap
	 * 
	 * @param target
	 * @param index
	 * @param track
	 * @param support
	 */
	private static void addKeyBindingEdit(AbstractKeymap target, int index, int track, UndoableEditSupport support) {

		// An empty or sample entry is first replaced by a new TrackKeymap, and target is
		// reassigned to it. The cast below then requires target to be a TrackKeymap at that point.
		CompoundEdit ce = new CompoundEdit();
		UserKeymaps bank = (UserKeymaps) target.getParent();

		// add a new keymap if either none or sample is bound.
		if (target instanceof EmptyKeymap || target instanceof SampleKeymap) {
			// wrap into a track keymap
			ElementNode km = new TrackKeymap(bank, index, track);
			SynthUndoableEdit edt = new CopyEdit(km, target);
			edt.redo();
			ce.addEdit(edt);
			target = (AbstractKeymap) km;
		}
		TrackKeymap tk = (TrackKeymap) target;
		// The binding is applied to the node that is now in place, so undo removes the binding
		// before restoring the replaced entry.
		SynthUndoableEdit edt = new KeymapPatternEdit(tk, index, track);
		ce.addEdit(edt);
		edt.redo();
		ce.end();

		// post the complete edit
		support.postEdit(ce);
	}

	private static void addKeyRemoveEdit(AbstractKeymap target, int sample, int bank, UndoableEditSupport support) {

		// Mirrors addKeyBindingEdit for samples: an empty or track entry becomes a new
		// SampleKeymap, after which sample and bank are set.
		CompoundEdit ce = new CompoundEdit();
		UserKeymaps bn = (UserKeymaps) target.getParent();

		// add a new sample keymap if either none or track is bound.
		if (target instanceof EmptyKeymap || target instanceof TrackKeymap) {
			// replace with sample keymap
			ElementNode km = new SampleKeymap(bn, sample, bank);
			SynthUndoableEdit edt = new CopyEdit(km, target);
			ce.addEdit(edt);
			edt.redo();
			target = (AbstractKeymap) km;
		}
		// The cast requires target to be a SampleKeymap at this point.
		SynthUndoableEdit edt = new KeymapSampleEdit((SampleKeymap) target, sample, bank);
		ce.addEdit(edt);
		edt.redo();
		ce.end();

		// post the complete edit
		support.postEdit(ce);
	}

}
