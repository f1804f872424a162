package app.edit;

import app.codec.DrumNote;
import app.codec.DrumElement;
import common.edit.SynthUndoableEdit;
import common.synth.ElementNode;

/**
 * Edit that appends new drum elements to a drum voice's element list, or to one of its drum notes (the new elements
 * then play that note; in the flat list they play note 60).
 */
public final class AddDrumElementEdit extends SynthUndoableEdit
{
	private final int count;

	/** Appends count drum elements to the parent. */
	public AddDrumElementEdit(ElementNode parent, int count)
	{
		this.parent = parent;
		this.count = count;
		nodes = new ElementNode[] { parent };
		description = count > 1 ? "add Drum Elements" : "add Drum Element";
	}

	@Override
	public void redo()
	{
		// A DrumNote parent passes its own index as the note. Any other parent uses 60.
		int note = parent instanceof DrumNote ? parent.getIndex() : 60;
		// Each element's index is the child count when it is created, so new elements follow the
		// existing ones.
		for (int i = 0; i < count; i++)
			parent.addChild(new DrumElement(parent, parent.getChildCount(), note));
		parent.getRootDocument().notifyInserted(parent);
	}

	@Override
	public void undo()
	{
		// Drops the last count children, which are the ones redo appended as long as nothing else
		// was added since.
		for (int i = 0; i < count; i++)
			parent.removeChild(parent.getChildCount() - 1);
		parent.getRootDocument().notifyInserted(parent);
	}
}
