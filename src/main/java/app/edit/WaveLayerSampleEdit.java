package app.edit;

import common.edit.SynthUndoableEdit;
import common.synth.ElementNode;
import wave.WaveLayer;

/** Edit that sets the sample a wave layer plays: its number and its source (0 preset, 1 user sample). */
public final class WaveLayerSampleEdit extends SynthUndoableEdit
{
	private final WaveLayer layer;
	private final int oldNumber;
	private final int oldSource;
	private final int newNumber;
	private final int newSource;

	/** Sets the layer's sample. */
	public WaveLayerSampleEdit(WaveLayer layer, int number, int source)
	{
		parent = layer.getParent();
		nodes = new ElementNode[] { layer };
		this.layer = layer;
		// Read when the edit is built, so build it before the layer changes.
		oldNumber = layer.getSampleNumber();
		oldSource = layer.getSourceType();
		newNumber = number;
		newSource = source;
		description = "set Wave Layer Sample";
	}

	@Override
	public void redo()
	{
		// Source and number are always set together, so undo restores a matching pair.
		layer.setSourceType(newSource);
		layer.setSampleNumber(newNumber);
		fireNodesChanged();
	}

	@Override
	public void undo()
	{
		layer.setSourceType(oldSource);
		layer.setSampleNumber(oldNumber);
		fireNodesChanged();
	}
}
