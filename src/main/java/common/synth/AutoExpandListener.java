package common.synth;

import common.DragFeedback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles expanding a row during a dragging operation if the drag position hits that row.
 */
final class AutoExpandListener implements ActionListener
{
	/**
	 * Tree whose rows are expanded.
	 */
	private SearchableDragTree tree;

	/**
	 * Initialize with the surrounding tree.
	 * 
	 * @param t
	 *            Surrounding tree.
	 */
	AutoExpandListener(SearchableDragTree t)
	{
		tree = t;
	}

	/**
	 * If the drop action has finished, stop the drag. Otherwise, expand the drag path if currently not expanded.
	 */
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		// Drop has finished, so stop the drag and the timer.
		if (tree.dropFinished)
		{
			// Clearing the flag first makes the stop run once per finished drop. The checks below
			// still run in this same timer tick.
			tree.dropFinished = false;

			DragFeedback.stopDrag();
			tree.autoscrollTimer.stop();
		}

		// No drag path to expand.
		if (DragFeedback.getDragPath() == null)
			return;

		// Drag over the root node should never expand (or collapse!).
		if (tree.getRowForPath(DragFeedback.getDragPath()) == 0)
			return;

		// Tree node already expanded.
		if (tree.isExpanded(DragFeedback.getDragPath()))
			return;

		// Only expand if the tree accepts the dragged data.
		tree.expandAllowed = tree.importData(DragFeedback.getTransferData());
		// The result is stored on the tree as well as deciding whether the hovered row is
		// expanded.
		if (tree.expandAllowed)
			tree.expandPath(DragFeedback.getDragPath());
	}
}
