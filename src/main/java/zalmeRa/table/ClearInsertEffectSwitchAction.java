/*
 * Clears the insert effect switch of a performance part as an undoable tree action.
 */
package zalmeRa.table;

import music.performance.PerformancePart;
import common.synth.MultiItemNode;
import common.synth.UndoableTreeAction;
import app.edit.PartSwitchEdit;

final class ClearInsertEffectSwitchAction extends UndoableTreeAction {
	// instance variables --------------------------------------------------------

	private ObjectTree frame;

	// constructor --------------------------------------------------------------

	ClearInsertEffectSwitchAction(ObjectTree frame) {
		super(frame, "clear Insert Effect Switch");

		this.frame = frame;
	}

	// public methods -----------------------------------------------------------

	@Override
	protected final void applyEdit(final MultiItemNode node) {
		// Only the first selected item is looked at, and nothing happens unless it is a
		// performance part.
		if(node.getFirstChild() instanceof PerformancePart) {
			final PerformancePart part = (PerformancePart)node.getFirstChild();
			// switch type 4: insert effect switch
			final PartSwitchEdit edit = new PartSwitchEdit(4, part);
			// The edit is applied before it is added to the undo support, so undo reverses a
			// change that has already been made.
			edit.redo();

			undoSupport.addEdit(edit);
		}
	}
}

// end of class
