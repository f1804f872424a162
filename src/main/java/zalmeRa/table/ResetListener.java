/*
 * Stops the clip, clears the play and loop flags and deselects the play button, then reapplies the
 * play mode chosen in the combo box.
 */
package zalmeRa.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetListener implements ActionListener
{
	private zalmeRa.table.SampleEditor panel;
	
	ResetListener(zalmeRa.table.SampleEditor panel)
	{
		this.panel = panel;
	}
	@Override
	public void actionPerformed(ActionEvent ev)
	{
		panel.clip.stop();
		panel.playing = false;
		panel.loopEnabled = false;
		panel.playButton.setSelected(false);
		// Reapplies the selected play mode
		panel.setPlayMode(panel.playModeCombo.getSelectedIndex());
	}
}
