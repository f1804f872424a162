package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleSelectedFrameAction implements ActionListener
{

	private AbstractMainFrame app;

	ToggleSelectedFrameAction(AbstractMainFrame app)
	{
		this.app = app;
	}

	public final void actionPerformed(ActionEvent e)
	{
		SynthChildWindow frame;

		//  Get current child window
		frame = (SynthChildWindow) app.desktop.getSelectedFrame();

		//  If no child windows are present, return
		if (frame == null)
			return;

		// Switches the selected frame's view, then updateSelectedFrame brings the app state in
		// line; with no selected frame nothing happens.
		frame.toggleView();
		app.updateSelectedFrame();
	}
}
