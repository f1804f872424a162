package zalmeRa.table;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Keeps the loop fields consistent after the loop end changes.
 */
final class SceneRangeListener implements ChangeListener
{
	private zalmeRa.table.SampleEditor panel;
	
	SceneRangeListener(zalmeRa.table.SampleEditor panel)
	{
		this.panel = panel;
	}
	@Override
	public void stateChanged(ChangeEvent ev)
	{
		int waveStart = panel.waveStartModel.getNumber().intValue();
		int loopTop = panel.loopTopModel.getNumber().intValue();
		int loopEnd = panel.loopEndModel.getNumber().intValue();
		int loopLength = panel.loopLengthModel.getNumber().intValue();
		// If the loop length is locked, the loop top is set from the end and
		// the length. The range is updated afterwards
		if (panel.loopLockBox.isSelected()) {
			// Example: end 500 and length 200 move the top to 300.
			panel.loopTopModel.setValue(Integer.valueOf(loopEnd - loopLength));
		} else {
			// If the end goes below the wave start, the start follows
			if (loopEnd < waveStart) {
				panel.waveStartSpinner.setValue(Integer.valueOf(loopEnd));
			}
			// If the end goes below the top, the top follows
			if (loopEnd < loopTop) {
				// Example: top 300 and end 250 pull the top to 250, so the length becomes 0.
				loopTop = loopEnd;
				panel.loopTopSpinner.setValue(Integer.valueOf(loopTop));
			}
			// Updates the length
			panel.loopLengthSpinner.setValue(Integer.valueOf(loopEnd - loopTop));
		}
		panel.updateRanges();
	}
}
