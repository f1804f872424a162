package zalmeRa.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import common.SwingTask;

/**
 An action that imports the selected data from memory in a background task

 @see ObjectTree
 @see javax.swing.AbstractAction
 */

final class ImportFromMemoryAction extends AbstractAction
{
	final ObjectTree tree;

	ImportFromMemoryAction(ObjectTree t)
	{
		super();
		tree = t;
	}

	@Override
	public final void actionPerformed(ActionEvent al)
	{ 
		// The transfer runs in a SwingTask started here, rather than inside actionPerformed on the
		// event thread.
		SwingTask task = new ImportFromMemoryTask(this, tree.context.getMainFrame());
		task.start();
	}
}
