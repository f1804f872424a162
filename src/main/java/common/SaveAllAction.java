/*
 * Listener for Save All. It starts an UnmarkAllFramesTask, which uses this owner's app field to
 * reach every internal frame.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveAllAction implements ActionListener
{

	final AbstractMainFrame app;

	SaveAllAction(AbstractMainFrame app)
	{
		this.app = app;
	}

	public final void actionPerformed(ActionEvent e)
	{

		//		    Perform action on each child window
		UnmarkAllFramesTask task = new UnmarkAllFramesTask(this, this.app);
		task.start();
	}
}
