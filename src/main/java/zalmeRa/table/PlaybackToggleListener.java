package zalmeRa.table;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Change events also arrive on rollover and press; the playing flag keeps these from restarting
 * playback.
 */
final class PlaybackToggleListener implements ChangeListener
{
	private zalmeRa.table.SampleEditor panel;
	
	PlaybackToggleListener(zalmeRa.table.SampleEditor panel)
	{
		this.panel = panel;
	}
	@Override
	public void stateChanged(ChangeEvent ev)
	{
		boolean paused = panel.playing;
		// If the button is turned off, then clear the play and loop flags
		if (!panel.playButton.isSelected()) {
			panel.playing = false;
			panel.loopEnabled = false;
		} else {
			// Only starts playback if it is not already playing
			if (!panel.playing) {
				panel.playing = true;
				panel.startPlayback();
			}
		}
	}
}
