/*
 * Backs Save As. doInBackground shows the wait cursor, calls saveBank(true) on the selected
 * internal frame if there is one, then restores the cursor; done has nothing to do.
 */
package common;

final class MarkSelectedFrameTask extends SwingTask
{

	private SaveAsAction owner;

	MarkSelectedFrameTask(SaveAsAction owner, AbstractMainFrame app)
	{
		super(app);
		this.owner = owner;
	}

	public final void doInBackground()
	{
		CursorUtil.setWaitCursor(owner.app);

		SynthChildWindow theFrame = (SynthChildWindow) owner.app.desktop.getSelectedFrame();

		if (theFrame != null)
			theFrame.saveBank(true);

		CursorUtil.clearWaitCursor(owner.app);
	}

	public final void done()
	{
	}
}
