package zalmeRa.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Enables the MIDI controls of the preferences when MIDI support is switched on, and disables them when it is off.
 */
final class EnableMidiListener implements ActionListener
{
	private final PreferencesDialog owner;

	EnableMidiListener(PreferencesDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		// Every click rebuilds the whole layout from the checkbox state. Individual controls are
		// not toggled.
		owner.buildLayout(owner.enableMidiCheck.isSelected());
	}
}
