package zalmeRa.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import common.SwingTask;

/**
 An action that exports the selected data to memory in a background task

 @see ObjectTree
 @see javax.swing.AbstractAction
 */

final class ExportToMemoryAction extends AbstractAction
{
	final ObjectTree tree;

	ExportToMemoryAction(ObjectTree t)
	{
		super();
		tree = t;
	}

	@Override
	public final void actionPerformed(ActionEvent al)
	{ 
		// The transfer runs in a SwingTask started here, rather than inside actionPerformed on the
		// event thread.
		SwingTask task = new ExportToMemoryTask(this, tree.context.getMainFrame());
		task.start();
	}
}
