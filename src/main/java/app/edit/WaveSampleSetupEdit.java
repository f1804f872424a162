package app.edit;

import common.edit.SynthUndoableEdit;
import common.synth.ElementNode;
import wave.Wave;
import wave.WaveBank;
import wave.WaveLayer;
import zalmeRa.edit.PasteHelper;

import java.util.Vector;

/**
 * Edit that remaps the user sample numbers (source 1) of the wave layers, after samples were moved, inserted, deleted
 * or copied. The map gives the new number for each old one; -1 clears the reference.
 */
public final class WaveSampleSetupEdit extends SynthUndoableEdit
{
	private final int[] map;
	private final Vector layers = new Vector();
	/**
	 * layers and oldNumbers are parallel lists.
	 */
	private final Vector oldNumbers = new Vector();

	/** Remaps the layers of all waves. */
	public WaveSampleSetupEdit(WaveBank waves, int[] map, String description)
	{
		this(waves, map, description, PasteHelper.newBooleanArray(waves.getChildCount(), true));
	}

	/** Remaps the layers of the selected waves (selected by wave index). */
	public WaveSampleSetupEdit(WaveBank waves, int[] map, String description, boolean[] selected)
	{
		this.parent = waves;
		this.map = map;
		this.description = description;
		Vector affected = new Vector();
		// Waves past the end of the selection array are never looked at.
		for (int w = 0; w < waves.getChildCount() && w < selected.length; w++)
		{
			if (!selected[w])
				continue;
			Wave wave = waves.getWave(w);
			boolean found = false;
			for (int l = 0; l < wave.getChildCount(); l++)
			{
				WaveLayer layer = wave.getLayer(l);
				// Only user samples the map covers are recorded. With a 5-entry map, sample 7 is
				// skipped.
				if (layer.getSourceType() == 1 && layer.getSampleNumber() < map.length)
				{
					layers.add(layer);
					oldNumbers.add(Integer.valueOf(layer.getSampleNumber()));
					found = true;
				}
			}
			if (found)
				affected.add(wave);
		}
		nodes = toNodeArray(affected);
		setAffected(affected);
	}

	@Override
	public void redo()
	{
		for (int i = 0; i < layers.size(); i++)
		{
			// An old number of 2 reads map[2]. An entry of -1 becomes 0.
			int number = map[((Integer) oldNumbers.get(i)).intValue()];
			((WaveLayer) layers.get(i)).setSampleNumber(number != -1 ? number : 0);
		}
		fireAffectedChanged();
	}

	@Override
	public void undo()
	{
		for (int i = 0; i < layers.size(); i++)
			((WaveLayer) layers.get(i)).setSampleNumber(((Integer) oldNumbers.get(i)).intValue());
		fireAffectedChanged();
	}
}
