package zalmeRa.table;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Button change events also fire on rollover and press, so it checks the selected state.
 */
final class PlaybackStopListener implements ChangeListener
{
	private zalmeRa.table.SampleEditor panel;
	
	PlaybackStopListener(zalmeRa.table.SampleEditor panel)
	{
		this.panel = panel;
	}
	@Override
	public void stateChanged(ChangeEvent ev)
	{
		// When the loop button is released, the clip finishes its current
		// pass and stops looping
		if (!panel.loopButton.isSelected() && panel.clip != null) {
			panel.clip.loop(0);
			panel.loopEnabled = false;
		}
	}
}
