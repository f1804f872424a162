package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens the preferences at the MIDI page */
final class MidiPreferencesAction implements ActionListener
{
	// index of the "MIDI Preferences" page of the preferences dialog
	private static final int MIDI_PAGE = 7;

	private AbstractMainFrame owner;

	MidiPreferencesAction(AbstractMainFrame owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		// The main frame is refreshed only when showPreferences returns true.
		if (owner.showPreferences(MIDI_PAGE))
			owner.updateSelectedFrame();
	}
}
