/*
 * Backs Save. With the wait cursor shown, it calls saveBank(false) on the selected frame if one
 * exists; Save As takes the same path with true.
 */
package common;

final class UnmarkSelectedFrameTask extends SwingTask
{

	private SaveAction owner;

	UnmarkSelectedFrameTask(SaveAction owner, AbstractMainFrame app)
	{
		super(app);
		this.owner = owner;
	}

	public final void doInBackground()
	{
		CursorUtil.setWaitCursor(owner.app);

		SynthChildWindow theFrame = (SynthChildWindow) owner.app.desktop.getSelectedFrame();

		if (theFrame != null)
			theFrame.saveBank(false);

		CursorUtil.clearWaitCursor(owner.app);
	}

	public final void done()
	{
	}
}
