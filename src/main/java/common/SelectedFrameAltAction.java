package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectedFrameAltAction implements ActionListener
{

	private AbstractMainFrame app;

	SelectedFrameAltAction(AbstractMainFrame app)
	{
		this.app = app;
	}

	public final void actionPerformed(ActionEvent e)
	{
		SynthChildWindow theFrame;

		//  Get current child window
		theFrame = (SynthChildWindow) app.desktop.getSelectedFrame();

		//  If no child windows are present, return
		if (theFrame == null)
			return;

		// Toggles the alternate view of the selected frame, then updateSelectedFrame brings the
		// app state in line with the changed view.
		theFrame.toggleAltView();
		app.updateSelectedFrame();
	}
}
