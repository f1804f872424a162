package app.edit;

import common.edit.SynthUndoableEdit;
import common.synth.ElementNode;
import music.performance.PerformancePart;

/** Edit that sets the voice a performance part plays: the bank (0..1 ROM, 2..3 RAM) and the voice number. */
public final class PartVoiceEdit extends SynthUndoableEdit
{
	private final PerformancePart part;
	private final int oldBank;
	private final int oldNumber;
	private final int newBank;
	private final int newNumber;

	/** Sets the part's voice. */
	public PartVoiceEdit(PerformancePart part, int bank, int number)
	{
		parent = part.getParent();
		nodes = new ElementNode[] { part };
		this.part = part;
		// The bank is read with getMode and the number with getBank, in the same order
		// setModeAndBank takes them.
		oldBank = part.getMode();
		oldNumber = part.getBank();
		newBank = bank;
		newNumber = number;
		description = "set Part Voice";
	}

	@Override
	public void redo()
	{
		// Bank and number are written in one call, so undo restores a matching pair.
		part.setModeAndBank(newBank, newNumber);
		fireNodesChanged();
	}

	@Override
	public void undo()
	{
		part.setModeAndBank(oldBank, oldNumber);
		fireNodesChanged();
	}
}
