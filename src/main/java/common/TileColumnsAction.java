package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.JInternalFrame;

final class TileColumnsAction implements ActionListener
{

	private AbstractMainFrame app;

	TileColumnsAction(AbstractMainFrame parent)
	{
		this.app = parent;
	}

	/**
	 * Lays non-iconified frames side by side in full-height columns; a lone frame is maximized
	 * instead, even if it is iconified.
	 */
	public final void actionPerformed(ActionEvent e)
	{
		JInternalFrame frames[];
		int visible = 0;

		//  Get all child frames
		frames = this.app.desktop.getAllFrames();

		//  Return if there are no child windows
		if (frames.length == 0)
			return;

		//  Check to see if there is only one window
		if (frames.length == 1)
		{
			try
			{
				//  Since there is only one window, just
				//  maximize it.
				frames[0].setMaximum(true);
			}
			catch (PropertyVetoException pve)
			{
				ErrorLog.logError("Application Error", pve);
			}
		}

		//  Otherwise...
		else
		{
			//  Loop through to determine number of visible
			//  windows
			for (int i = 0; i < frames.length; i++)
			{
				// Iconified frames take no column.
				if (!frames[i].isIcon())
					visible++;
			}

			//  If there are no visible windows, return
			if (visible == 0)
				return;

			//  Determine the necessary grid size
			//  and the size of each window
			int width = this.app.desktop.getWidth() / visible;
			// Width uses integer division: 1000 px over 3 frames gives 333 each, leaving 1 px
			// unused at the right.
			int height = this.app.desktop.getHeight();

			//  Define some initial coordinates
			int x = 0;
			int y = 0;

			//  Iterate over each child window
			for (int i = 0; i < frames.length; i++)
			{
				//  If the window is not visible,
				//  leave it alone
				if (frames[i].isIcon())
					continue;

				//  Ensure that the child window
				//  is not maximized
				if (frames[i].isMaximum())
				{
					try
					{
						// Frames are un-maximized first so the following location and size take
						// effect.
						frames[i].setMaximum(false);
					}

					//  Should not cause an exception
					catch (PropertyVetoException pve)
					{
						ErrorLog.logError("Application Error", pve);
					}
				}

				frames[i].setLocation(x, y);
				frames[i].setSize(width, height);

				//  Adjust coordinates
				x += width;
			}
		}

		// Reached after either layout, but not after the early returns.
		app.updateSelectedFrame();
	}
}
