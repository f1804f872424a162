package app.edit;

import common.edit.SynthUndoableEdit;
import music.performance.Performance;
import music.performance.PerformanceCollection;
import music.performance.PerformanceParts;
import music.performance.PerformancePart;
import zalmeRa.edit.PasteHelper;

import java.util.Vector;

/**
 * Edit that remaps the user voices (banks 2..3) played by the performance parts, after voices were moved, inserted,
 * deleted, sorted or copied. The map gives the new voice index (bank * 128 + number) for each old one; -1 sets the
 * part to the first preset voice.
 */
public final class PartMapEdit extends SynthUndoableEdit
{
	private final int[] map;
	private final Vector parts = new Vector();
	/**
	 * parts and oldVoices are parallel lists.
	 */
	private final Vector oldVoices = new Vector();

	/** Remaps the parts of all performances. */
	public PartMapEdit(PerformanceCollection performances, int[] map, String description)
	{
		this(performances, map, description, PasteHelper.newBooleanArray(performances.getChildCount(), true));
	}

	/** Remaps the parts of the selected performances (selected by performance index). */
	public PartMapEdit(PerformanceCollection performances, int[] map, String description, boolean[] selected)
	{
		this.parent = performances;
		this.map = map;
		this.description = description;
		Vector affected = new Vector();
		for (int p = 0; p < performances.getChildCount() && p < selected.length; p++)
		{
			if (!selected[p])
				continue;
			Performance performance = performances.getPerformance(p);
			PerformanceParts partList = performance.getParts();
			boolean found = false;
			for (int i = 0; i < partList.getChildCount(); i++)
			{
				PerformancePart part = (PerformancePart) partList.getChild(i);
				int voice = voiceIndex(part);
				// Preset parts (-1) and indices the map does not cover are skipped.
				if (voice != -1 && voice < map.length)
				{
					parts.add(part);
					oldVoices.add(Integer.valueOf(voice));
					found = true;
				}
			}
			if (found)
				affected.add(performance);
		}
		nodes = toNodeArray(affected);
		setAffected(affected);
	}

	private static int voiceIndex(PerformancePart part)
	{
		// Modes 0 and 1 return -1, so preset parts are never remapped.
		if (part.getMode() < 2)
			return -1;
		// The bank is masked to 7 bits. Mode 3 with bank 5 gives (3 - 2) * 128 + 5 = 133.
		return ((part.getMode() - 2) << 7) + (part.getBank() & 0x7f);
	}

	private static void setVoice(PerformancePart part, int voice)
	{
		// -1 selects mode 0, bank 0.
		if (voice == -1)
			part.setModeAndBank(0, 0);
		else
			part.setModeAndBank(2 + (voice >> 7), voice & 0x7f);
	}

	@Override
	public void redo()
	{
		for (int i = 0; i < parts.size(); i++)
			setVoice((PerformancePart) parts.get(i), map[((Integer) oldVoices.get(i)).intValue()]);
		fireAffectedChanged();
	}

	@Override
	public void undo()
	{
		for (int i = 0; i < parts.size(); i++)
			setVoice((PerformancePart) parts.get(i), ((Integer) oldVoices.get(i)).intValue());
		fireAffectedChanged();
	}
}
