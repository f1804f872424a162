/*
 * Refreshes the rows currently on screen in each internal frame's trees, with all the work in done
 * and doInBackground left empty. Each frame is cast to SynthChildWindow. The first tree is
 * refreshed when it is shown, and the second only when the window is split and showing it.
 */
package common;

import javax.swing.JInternalFrame;

final class RefreshFramesTask extends SwingTask
{

	private TreeRefreshAction owner;

	RefreshFramesTask(TreeRefreshAction owner, AbstractMainFrame app)
	{
		super(app);
		this.owner = owner;
	}

	public final void doInBackground()
	{

	}

	public final void done()
	{
		JInternalFrame[] frames = owner.app.desktop.getAllFrames();

		for (int frameCount = 0; frameCount < frames.length; frameCount++)
		{
			SynthChildWindow theFrame = (SynthChildWindow) frames[frameCount];

			if (theFrame.isViewTree1())
			{
				TreeRefreshAction.applyToVisibleRows(theFrame.getScrollPane1(), theFrame.getTree1());
			}

			if (theFrame.isSplit() && (theFrame.isViewTree2()))
			{
				TreeRefreshAction.applyToVisibleRows(theFrame.getScrollPane2(), theFrame.getTree2());
			}
		}

	}
}
