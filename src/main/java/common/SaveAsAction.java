/*
 * Listener for Save As. It starts a MarkSelectedFrameTask, which reaches the selected frame
 * through this owner's app field.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveAsAction implements ActionListener
{

	final AbstractMainFrame app;

	SaveAsAction(AbstractMainFrame app)
	{
		this.app = app;
	}

	public final void actionPerformed(ActionEvent e)
	{
		//		    Perform action on the selected child window
		MarkSelectedFrameTask task = new MarkSelectedFrameTask(this, this.app);
		task.start();
	}
}
