/*
 * Listener for the Tips button; on each click it simply reruns the frame's onStartupComplete hook.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TipOfTheDayAction implements ActionListener
{

	private AbstractMainFrame app;

	TipOfTheDayAction(AbstractMainFrame app)
	{
		this.app = app;
	}

	public final void actionPerformed(ActionEvent e)
	{
		app.onStartupComplete();
	}
}
