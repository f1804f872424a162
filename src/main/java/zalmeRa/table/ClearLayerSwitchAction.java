/*
 * Clears the layer switch of a performance part as an undoable tree action.
 */
package zalmeRa.table;

import music.performance.PerformancePart;
import common.synth.MultiItemNode;
import common.synth.UndoableTreeAction;
import app.edit.PartSwitchEdit;

final class ClearLayerSwitchAction extends UndoableTreeAction {
	// instance variables --------------------------------------------------------

	private ObjectTree frame;

	// constructor --------------------------------------------------------------

	ClearLayerSwitchAction(ObjectTree frame) {
		super(frame, "clear Layer Switch");

		this.frame = frame;
	}

	// public methods -----------------------------------------------------------

	@Override
	protected final void applyEdit(final MultiItemNode node) {
		// Only the first selected item is examined; any other kind of item leaves the action with
		// nothing to do.
		if(node.getFirstChild() instanceof PerformancePart) {
			final PerformancePart part = (PerformancePart)node.getFirstChild();
			// switch type 2: layer switch
			final PartSwitchEdit edit = new PartSwitchEdit(2, part);
			// The edit takes effect here, before it is handed to the undo support that can later
			// reverse it.
			edit.redo();

			undoSupport.addEdit(edit);
		}
	}
}

// end of class
