/*
 * Appends count new layers to the end of a wave as one undoable step; undo removes the same number
 * from the end.
 */
package app.edit;

import common.edit.SynthUndoableEdit;
import common.synth.ElementNode;
import wave.Wave;
import wave.WaveLayer;

/** Edit that appends new wave layers to a wave. */
public final class AddWaveLayerEdit extends SynthUndoableEdit
{
	private final int count;

	/** Appends count layers to the wave. */
	public AddWaveLayerEdit(ElementNode wave, int count)
	{
		this.parent = wave;
		this.count = count;
		nodes = new ElementNode[] { wave };
		description = count > 1 ? "add Wave Layers" : "add Wave Layer";
	}

	@Override
	public void redo()
	{
		// Each layer takes the current child count as its index, so new layers continue the
		// existing numbering.
		for (int i = 0; i < count; i++)
			parent.addChild(new WaveLayer((Wave) parent, parent.getChildCount()));
		parent.getRootDocument().notifyInserted(parent);
	}

	@Override
	public void undo()
	{
		// This relies on the appended layers still being the last children.
		for (int i = 0; i < count; i++)
			parent.removeChild(parent.getChildCount() - 1);
		parent.getRootDocument().notifyInserted(parent);
	}
}
