/*
 * Backs Save All. It shows the wait cursor, calls saveBank(false) on every internal frame on the
 * desktop, then restores the cursor. Each frame is cast to SynthChildWindow, and done does
 * nothing.
 */
package common;

import javax.swing.JInternalFrame;

final class UnmarkAllFramesTask extends SwingTask
{

	private SaveAllAction owner;

	UnmarkAllFramesTask(SaveAllAction owner, AbstractMainFrame app)
	{
		super(app);
		this.owner = owner;
	}

	public final void doInBackground()
	{
		CursorUtil.setWaitCursor(owner.app);

		//  Get all child frames
		JInternalFrame[] frames = owner.app.desktop.getAllFrames();

		//  Perform action on each child window
		for (int i = 0; i < frames.length; i++)
		{
			SynthChildWindow theFrame = (SynthChildWindow) frames[i];
			if (theFrame != null)
				theFrame.saveBank(false);
		}

		CursorUtil.clearWaitCursor(owner.app);
	}

	public final void done()
	{
	}
}
