package common.synth;

import common.AbstractMainFrame;
import common.SwingTask;
import common.edit.NamedCompoundEdit;

/**
 * Runs an UndoableTreeAction, posts its edits to the tree's undo support and updates the user interface.
 */
final class UpdateTask extends SwingTask
{
	/**
	 * Stores the action being performed.
	 */
	private UndoableTreeAction owner;

	/**
	 * Create the task for an action.
	 * 
	 * @param o
	 *            Action to perform.
	 * @param f
	 *            Main frame for updating the user interface.
	 */
	UpdateTask(UndoableTreeAction o, AbstractMainFrame f)
	{
		super(f);

		owner = o;
	}

	/**
	 * Perform the action and update the user interface when finished.
	 */
	@Override
	public final void doInBackground()
	{
		// A fresh compound edit on each run keeps edits of earlier runs out of it.
		owner.undoSupport = new NamedCompoundEdit(owner.name);

		// With no selection the task stops here, without rebuilding the document or refreshing the
		// interface.
		if (owner.selectionPaths == null)
			return;

		MultiItemNode selectedNode = new MultiItemNode(owner.name, owner.selectionPaths);
		owner.applyEdit(selectedNode);

		// The compound edit is closed before it is posted. Only significant ones reach the undo
		// history, so a run that changed nothing leaves no entry.
		owner.undoSupport.end();

		if (owner.undoSupport.isSignificant())
			owner.tree.undoSupport.postEdit(owner.undoSupport);

		DocumentNode dt = owner.tree.model.getRootDocument();
		dt.rebuild();
		owner.tree.context.getMainFrame().initializeUI();
	}

	/**
	 * Nothing to do when the task has finished.
	 */
	@Override
	public final void done()
	{
	}

}
