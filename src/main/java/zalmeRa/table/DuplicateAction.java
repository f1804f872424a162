package zalmeRa.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

//
//Imports the selected Voices or Performances in a background task.
//
final class DuplicateAction extends AbstractAction {
	// instance variables --------------------------------------------------------

	final ObjectTable table;

	// constructor ---------------------------------------------------------------

	DuplicateAction(final ObjectTable table) {
		super();

		this.table = table;
	}
	
	// implmentation of abstract methods ---------------------------------------
	
	@Override
	public final void actionPerformed(final ActionEvent event) {
		// Each invocation starts its own task. The selected rows are read when the task runs.
		final DuplicateTask task = new DuplicateTask(this, table.context.getMainFrame());
		task.start();
	}
}

// end of class
