/*
 * Restores every internal frame on the desktop from maximized or iconified state, logging any
 * vetoed change and carrying on with the rest.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.JInternalFrame;

final class RestoreFramesAction implements ActionListener
{

	private AbstractMainFrame app;

	RestoreFramesAction(AbstractMainFrame app)
	{
		this.app = app;
	}

	public final void actionPerformed(ActionEvent e)
	{
		JInternalFrame[] frames;

		//  Get all child frames
		frames = app.desktop.getAllFrames();

		//  Check to see if we have any frames
		if (frames.length == 0)
			return;

		//  Deiconify all child windows
		for (int i = 0; i < frames.length; i++)
		{
			try
			{
				// Because of the else-if, a frame that is both maximized and iconified loses only
				// its maximized state on one click.
				if (frames[i].isMaximum())
				{
					frames[i].setMaximum(false);
				}

				else if (frames[i].isIcon())
				{
					frames[i].setIcon(false);
				}
			}
			catch (PropertyVetoException pve)
			{
				ErrorLog.logError("Application Error", pve);
			}
		}
	}
}
