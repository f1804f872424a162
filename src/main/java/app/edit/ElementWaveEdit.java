package app.edit;

import app.codec.VoiceElement;
import common.edit.SynthUndoableEdit;
import common.synth.ElementNode;

/** Edit that sets the wave or sample a voice element plays: the element type and the wave/sample number. */
public final class ElementWaveEdit extends SynthUndoableEdit
{
	private final VoiceElement element;
	private final int oldType;
	private final int oldNumber;
	private final int newType;
	private final int newNumber;

	/** Sets the element's type and wave/sample number. */
	public ElementWaveEdit(VoiceElement element, int type, int number)
	{
		parent = element.getParent();
		nodes = new ElementNode[] { element };
		this.element = element;
		// The old type and number are read when the edit is built, so build it before the element
		// changes.
		oldType = element.getType();
		oldNumber = element.getWaveNumber();
		newType = type;
		newNumber = number;
		description = "set Element Wave";
	}

	@Override
	public void redo()
	{
		// Type and number are always set together, so undo restores a matching pair.
		element.setType(newType);
		element.setWaveNumber(newNumber);
		fireNodesChanged();
	}

	@Override
	public void undo()
	{
		element.setType(oldType);
		element.setWaveNumber(oldNumber);
		fireNodesChanged();
	}
}
