package app.edit;

import app.codec.DrumElement;
import common.edit.DeleteEdit;
import common.synth.MultiItemNode;

/**
 * Edit that deletes the selected voice elements. A normal voice keeps its four element slots, so new elements are
 * appended in place of the deleted ones; a drum voice's element list simply shrinks.
 */
public final class DeleteElementsEdit extends DeleteEdit
{
	/** Deletes the selected elements. */
	public DeleteElementsEdit(MultiItemNode elements)
	{
		super(elements);
		// Only child 0 is checked, so an empty element list cannot be passed here.
		reinsertOnRedo = !(elements.getChild(0) instanceof DrumElement);
	}
}
