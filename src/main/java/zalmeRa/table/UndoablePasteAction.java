package zalmeRa.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import common.SwingTask;

/**
 An action that imports the selected data from memory in a background task

 @see ObjectTree
 @see javax.swing.AbstractAction
 */

final class UndoablePasteAction extends AbstractAction
{
	final ObjectTree tree;

	UndoablePasteAction(ObjectTree t)
	{
		super();
		tree = t;
	}

	@Override
	public final void actionPerformed(ActionEvent al)
	{ 
		SwingTask task = new UndoablePasteTask(this, tree.context.getMainFrame());
		task.start();
	}
}
