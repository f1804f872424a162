package common.synth;

import zalmeRa.table.ObjectTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.tree.TreePath;

import common.edit.NamedCompoundEdit;
import common.edit.SynthUndoableEdit;

/**
 * Base class for actions that modify the document tree.
 */
public abstract class UndoableTreeAction extends AbstractAction
{
	/**
	 * The tree this action works on.
	 */
	final SearchableDragTree tree;

	/**
	 * Compound edit collecting the edits of one run of this action. It is posted to the undo support of the tree
	 * when the action has finished.
	 */
	public NamedCompoundEdit undoSupport;

	/**
	 * Paths selected on the tree when the action is performed.
	 */
	protected TreePath[] selectionPaths = null;

	/**
	 * Name of the action, used for the compound edit.
	 */
	protected String name;
	/**
	 * Modifiers of the last event, or 0 when the action ran without an event.
	 */
	protected int modifiers;

	/**
	 * Initialize with the current selection of the tree.
	 */
	public UndoableTreeAction(SearchableDragTree t)
	{
		tree = t;
		// The selection captured here is replaced by the selection at the time actionPerformed
		// runs.
		selectionPaths = t.getSelectionPaths();
		name = null;
	}

	/**
	 * Initialize with an action name.
	 */
	public UndoableTreeAction(ObjectTree t, String n)
	{
		// This constructor leaves selectionPaths null until actionPerformed takes the selection.
		tree = t;
		name = n;
	}

	/**
	 * Called by the update task to apply the changes to the selected nodes.
	 */
	protected abstract void applyEdit(MultiItemNode documentNode);

	/**
	 * Stores the event and its modifiers, takes the current selection of the tree and runs the action in an update
	 * task.
	 * 
	 * @param e
	 *            Action event, may be null.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// The event is stored on the tree before the compatibility check, so it is set even when
		// nothing runs.
		tree.actionEvent = e;
		if (e != null)
			modifiers = e.getModifiers();
		else
			modifiers = 0;

		if (!tree.isSelectionCompatible())
			return;

		selectionPaths = tree.getSelectionPaths();

		UpdateTask updateTask = new UpdateTask(this, tree.context.getMainFrame());
		updateTask.start();
	}

	/**
	 * Perform the provided edit and add it to the compound edit.
	 */
	protected final void doAndRecord(SynthUndoableEdit e)
	{
		// redo applies the edit for the first time. undoSupport is created by UpdateTask, so this
		// must only be called from applyEdit.
		e.redo();
		undoSupport.addEdit(e);
	}

}
