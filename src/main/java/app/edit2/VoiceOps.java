package app.edit2;

import app.codec.Voice;
import app.edit.ElementMapEdit;
import app.edit.PerformanceArpeggioRemapEdit;
import common.DragFeedback;
import common.FileType;
import common.edit.NamedCompoundEdit;
import common.edit.SynthUndoableEdit;
import common.synth.ElementNode;
import common.synth.database.FileEntry;
import common.synth.database.ReferenceList;
import music.performance.Performance;
import synth.arpeggio.Arpeggio;
import synth.effects.ArpeggiatorUnit;
import zalmeRa.ExSynth;
import zalmeRa.edit.PasteHelper;
import zalmeRa.transfer.DatabaseArpeggioSelection;

import java.awt.dnd.DnDConstants;

/**
 * Library operations on arpeggios: pasting arpeggio entries into a document, collecting the user arpeggio a voice
 * plays into the library (slot 0 of the voice entry's references), and copying those arpeggios along with pasted
 * voices and performances.
 */
public final class VoiceOps extends PasteHelper
{
	/** Whether an arpeggio entry can be pasted onto the cargo. */
	public static boolean canPasteItem(ExSynth db, ElementNode cargo, int dropAction)
	{
		// Only copy drops are accepted, and none while DragFeedback reports db as the drop target.
		if (dropAction != DnDConstants.ACTION_COPY || DragFeedback.isDropTarget(db))
			return false;
		return cargo instanceof Arpeggio;
	}

	/** Whether the dragged selection of arpeggio entries fits from the cargo on. */
	public static boolean canPasteSelection(ExSynth db, ElementNode cargo, int dropAction)
	{
		if (!canPasteItem(db, cargo, dropAction))
			return false;
		// Assumes the dragged data is an arpeggio selection; canPasteItem has already checked that
		// the cargo is an arpeggio.
		DatabaseArpeggioSelection selection = (DatabaseArpeggioSelection) DragFeedback.getTransferData();
		// The whole selection must fit from the cargo's slot on. For example, cargo index 10 with
		// 3 entries needs a bank of at least 13 arpeggios.
		return cargo.getIndex() + selection.getChildCount() <= db.getArpeggioBank().getChildCount();
	}

	/** Pastes an arpeggio entry onto the arpeggio. */
	public static void pasteFromEntry(int dropAction, ArpeggioEntry ref, Arpeggio elt, NamedCompoundEdit e)
	{
		applyItemEdit(dropAction, ref, elt, e);
	}

	/** Pastes a selection of arpeggio entries from the arpeggio on. */
	public static void pasteFromDatabase(int dropAction, DatabaseArpeggioSelection selection, Arpeggio elt,
			NamedCompoundEdit e)
	{
		applyRangeEdit(dropAction, selection, elt, e);
	}

	/** Collects the user arpeggio the voice plays into the library and refers slot 0 of the references to it. */
	public static void collectVoiceSet(ExLibrary session, Voice voice, ReferenceList refs, FileEntry fe)
	{
		collectArpeggio(session, voice.getArpeggiator(), refs, fe);
	}

	private static void collectArpeggio(ExLibrary session, ArpeggiatorUnit unit, ReferenceList refs, FileEntry fe)
	{
		ExSynth dm = (ExSynth) unit.getRootDocument();
		// Preset numbers below 50 are not user arpeggios, so there is nothing to collect. Without
		// a document or an arpeggio bank there is nothing to collect either.
		if (unit.getPresetIndex() < 50 || dm == null || !dm.hasArpeggioBank())
			return;
		// User arpeggio n is played as preset number 50 + n.
		Arpeggio arpeggio = dm.getArpeggioBank().getArpeggio(unit.getPresetIndex() - 50);
		// An equal arpeggio already in the library is reused, so collecting twice adds no
		// duplicate entry.
		ArpeggioEntry entry = (ArpeggioEntry) session.getArpeggios().findEqualChild(arpeggio);
		if (entry == null)
		{
			entry = new ArpeggioEntry(arpeggio);
			entry.setReferenced(true);
			session.insertEntry(session.getArpeggios(), entry);
		}
		// Slot 0 of the references always names the arpeggio entry; mapArpeggio reads it back from
		// there.
		refs.set(0, entry.getId());
		if (fe != null)
			fe.markRange(2482 + arpeggio.getIndex(), entry.getId());
	}

	/** Copies the user arpeggios of the pasted voice entries (the source) and remaps the pasted voices to them. */
	public static boolean copyVoices(NamedCompoundEdit e, ExLibrary session, ExSynth dm, ElementNode source,
			boolean[] selected)
	{
		// A null map means nothing could be copied; no remap edit is added and the caller gets
		// false.
		int[] map = copyArpeggios(e, session, dm, source);
		if (map == null)
			return false;
		SynthUndoableEdit edit = new ElementMapEdit(dm.getVoiceBank(), map, "copy Voices", selected);
		// Applied once here and then added, so undoing the compound edit reverts the remap.
		edit.redo();
		e.addEdit(edit);
		return true;
	}

	/** Copies the user arpeggios of the pasted performance entries and remaps the pasted performances to them. */
	public static boolean copyPerformanceVoices(NamedCompoundEdit e, ExLibrary session, ExSynth dm,
			ElementNode source, boolean[] selected)
	{
		int[] map = copyArpeggios(e, session, dm, source);
		if (map == null)
			return false;
		SynthUndoableEdit edit = new PerformanceArpeggioRemapEdit(dm.getPerformanceBank(), map, "copy Performances", selected);
		edit.redo();
		e.addEdit(edit);
		return true;
	}

	/**
	 * Finds the arpeggios the entries refer to in the document by name, pastes the missing ones into free ("Init
	 * Arp") slots and returns the map from the source numbers (from 50 on) to the document's, or null when nothing
	 * can be copied.
	 */
	private static int[] copyArpeggios(NamedCompoundEdit e, ExLibrary session, ExSynth dm, ElementNode source)
	{
		// Arpeggios are copied only into S1A documents; for any other file type the paste gets no
		// remap.
		if (dm.getFileType() != FileType.S1A)
			return null;
		DatabaseArpeggioSelection selection = new DatabaseArpeggioSelection();
		// Both arrays are indexed by the source's user arpeggio number 0 to 49. toNew holds a
		// position in the selection, and -1 where nothing new is pasted.
		int[] map = newUnmappedArray(50);
		int[] toNew = newUnmappedArray(50);
		// The source is either a single entry or a node whose children are all item entries.
		if (source instanceof ItemEntry)
			mapArpeggio(session, dm, selection, (ItemEntry) source, map, toNew);
		else
			for (int i = 0; i < source.getChildCount(); i++)
				mapArpeggio(session, dm, selection, (ItemEntry) source.getChild(i), map, toNew);
		if (selection.getChildCount() != 0)
		{
			// A free place is sought by the name "Init Arp" for all selected arpeggios. Without
			// one, nothing has been added to e yet and null is returned.
			Arpeggio free = (Arpeggio) findByName(dm.getArpeggioBank(), selection.getChildCount(), 0, "Init Arp");
			if (free == null)
				return null;
			applyRangeEdit(DnDConstants.ACTION_COPY, selection, free, e);
			for (int i = 0; i < toNew.length; i++)
				if (toNew[i] != -1)
					map[i] = toNew[i] + free.getIndex() + 50;
		}
		return map;
	}

	private static void mapArpeggio(ExLibrary session, ExSynth dm, DatabaseArpeggioSelection selection,
			ItemEntry entry, int[] map, int[] toNew)
	{
		ElementNode item = entry.getValue();
		int number;
		if (item instanceof Voice)
			number = ((Voice) item).getArpeggiator().getPresetIndex() - 50;
		else if (item instanceof Performance)
			number = ((Performance) item).getArpeggioNumber() - 50;
		else
			return;
		int id = entry.getRefs().get(0);
		// Preset arpeggios, numbers past the map and entries with no reference in slot 0 leave the
		// map unchanged.
		if (number < 0 || number >= map.length || id == -1)
			return;
		ArpeggioEntry arpeggio = (ArpeggioEntry) session.getArpeggios().findElementById(id);
		if (arpeggio == null)
			return;
		// An arpeggio of the same name already in the document is used as it is, not pasted again.
		ElementNode have = dm.getArpeggioBank().findChild(arpeggio.getData().getText());
		if (have != null)
			map[number] = have.getIndex() + 50;
		else
		{
			// Each name enters the selection once, so entries sharing an arpeggio share one pasted
			// slot.
			if (selection.findChild(arpeggio.getText()) == null)
				selection.addChild(arpeggio);
			toNew[number] = selection.indexOfName(arpeggio.getText());
		}
	}
}
