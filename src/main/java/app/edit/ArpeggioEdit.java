package app.edit;

import common.edit.SynthUndoableEdit;
import common.synth.ElementNode;
import synth.effects.ArpeggiatorUnit;

/** Edit that sets the arpeggio played by an arpeggiator unit (preset numbers, 50 on for the user arpeggios). */
public final class ArpeggioEdit extends SynthUndoableEdit
{
	private final ArpeggiatorUnit unit;
	private final int oldValue;
	private final int newValue;

	/** Sets the unit's arpeggio to the given number. */
	public ArpeggioEdit(ArpeggiatorUnit unit, int value)
	{
		parent = unit.getParent();
		nodes = new ElementNode[] { unit };
		this.unit = unit;
		// The old number is read when the edit is built, so build it before the unit changes.
		oldValue = unit.getPresetIndex();
		newValue = value;
		description = "set Arpeggio";
	}

	@Override
	public void redo()
	{
		// Redo and undo only swap the stored numbers. Nothing checks the range.
		unit.setPresetIndex(newValue);
		fireNodesChanged();
	}

	@Override
	public void undo()
	{
		unit.setPresetIndex(oldValue);
		fireNodesChanged();
	}
}
