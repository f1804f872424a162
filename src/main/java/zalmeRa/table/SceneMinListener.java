package zalmeRa.table;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SceneMinListener implements ChangeListener
{
	private zalmeRa.table.SampleEditor panel;
	
	SceneMinListener(zalmeRa.table.SampleEditor panel)
	{
		this.panel = panel;
	}
	@Override
	public void stateChanged(ChangeEvent ev)
	{
		int waveStart = panel.waveStartModel.getNumber().intValue();
		int loopTop = panel.loopTopModel.getNumber().intValue();
		int loopEnd = panel.loopEndModel.getNumber().intValue();
		// Unless the loop is locked, the top and end are pushed up to the
		// wave start and the length is updated
		if (!panel.loopLockBox.isSelected()) {
			if (waveStart > loopTop) {
				loopTop = waveStart;
				panel.loopTopModel.setValue(Integer.valueOf(loopTop));
			}
			if (waveStart > loopEnd) {
				loopEnd = waveStart;
				panel.loopEndModel.setValue(Integer.valueOf(loopEnd));
			}
			
			// Example: start 200 with top 100 and end 300 moves the top to 200, so length becomes
			// 100.
			panel.loopLengthModel.setValue(Integer.valueOf(loopEnd - loopTop));
		}
		// Runs even when locked, so the ranges follow the new start.
		panel.updateRanges();
	}
}
