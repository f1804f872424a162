package app.edit;

import common.edit.SynthUndoableEdit;
import common.synth.ElementNode;
import music.performance.PerformancePart;

/**
 * Edit that sets or clears a switch of a performance part: 1 sets and 2 clears the layer switch (LYR), 3 sets and 4
 * clears the insert effect switch (INS).
 */
public final class PartSwitchEdit extends SynthUndoableEdit
{
	private final int type;
	private final PerformancePart part;
	private final boolean wasSet;

	/** Sets or clears the part's switch of the given type. */
	public PartSwitchEdit(int type, PerformancePart part)
	{
		this.type = type;
		this.part = part;
		parent = part.getParent();
		nodes = new ElementNode[] { part };
		// wasSet is read from the switch this type addresses, so undo puts back its earlier state
		// even if redo left it unchanged.
		wasSet = isInsertSwitch() ? part.isInstrumental() : part.hasLyrics();
		description = (type % 2 == 1 ? "set " : "clear ") + (isInsertSwitch() ? "Insert Effect Switch" : "Layer Switch");
	}

	private boolean isInsertSwitch()
	{
		// Types 3 and 4 address the insert switch. Types 1 and 2 address the layer switch.
		return type > 2;
	}

	private void apply(boolean on)
	{
		if (isInsertSwitch() && on)
			part.setInstrumental();
		else if (isInsertSwitch())
			part.clearInstrumental();
		else if (on)
			part.setLyrics();
		else
			part.clearLyrics();
		fireNodesChanged();
	}

	@Override
	public void redo()
	{
		// Odd types set the switch and even types clear it.
		apply(type % 2 == 1);
	}

	@Override
	public void undo()
	{
		apply(wasSet);
	}
}
