/*
 * Listener for the Save command. It starts an UnmarkSelectedFrameTask, which reads the
 * package-visible app field through this owner to save the selected frame.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveAction implements ActionListener
{

	final AbstractMainFrame app;

	SaveAction(AbstractMainFrame app)
	{
		this.app = app;
	}

	public final void actionPerformed(ActionEvent e)
	{
		//		    Perform action on the selected child window
		UnmarkSelectedFrameTask task = new UnmarkSelectedFrameTask(this, this.app);
		task.start();
	}
}
