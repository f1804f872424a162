package app.edit;

import app.codec.Voice;
import app.codec.VoiceCollection;
import common.edit.SynthUndoableEdit;
import synth.effects.ArpeggiatorUnit;
import zalmeRa.edit.PasteHelper;

import java.util.Vector;

/**
 * Edit that remaps the user arpeggios (numbers from 50 on) played by the voices, after arpeggios were moved, sorted or
 * copied. The map gives the new number (from 50 on) for each old user arpeggio; -1 sets the voice's arpeggio to 0.
 */
public final class ElementMapEdit extends SynthUndoableEdit
{
	private final int[] map;
	private final Vector units = new Vector();
	/**
	 * units and oldValues are parallel lists. Entry i of one belongs to entry i of the other.
	 */
	private final Vector oldValues = new Vector();

	/** Remaps the arpeggios of all voices. */
	public ElementMapEdit(VoiceCollection voices, int[] map, String description)
	{
		this(voices, map, description, PasteHelper.newBooleanArray(voices.getChildCount(), true));
	}

	/** Remaps the arpeggios of the selected voices (selected by voice index). */
	public ElementMapEdit(VoiceCollection voices, int[] map, String description, boolean[] selected)
	{
		this.parent = voices;
		this.map = map;
		this.description = description;
		Vector affected = new Vector();
		// Voices past the end of the selection array are never looked at.
		for (int v = 0; v < voices.getChildCount() && v < selected.length; v++)
		{
			Voice voice = voices.getVoice(v);
			ArpeggiatorUnit unit = voice.getArpeggiator();
			// Only user arpeggios covered by the map are recorded. With a 10-entry map, 59 is
			// recorded and 60 is skipped.
			if (selected[v] && unit != null && unit.getPresetIndex() >= 50 && unit.getPresetIndex() - 50 < map.length)
			{
				units.add(unit);
				oldValues.add(Integer.valueOf(unit.getPresetIndex()));
				affected.add(voice);
			}
		}
		nodes = toNodeArray(affected);
		setAffected(affected);
	}

	@Override
	public void redo()
	{
		for (int i = 0; i < units.size(); i++)
		{
			// An old value of 52 reads map[2]. An entry of -1 becomes 0.
			int value = map[((Integer) oldValues.get(i)).intValue() - 50];
			((ArpeggiatorUnit) units.get(i)).setPresetIndex(value != -1 ? value : 0);
		}
		fireAffectedChanged();
	}

	@Override
	public void undo()
	{
		// Restores the values recorded at construction, whatever redo set.
		for (int i = 0; i < units.size(); i++)
			((ArpeggiatorUnit) units.get(i)).setPresetIndex(((Integer) oldValues.get(i)).intValue());
		fireAffectedChanged();
	}
}
