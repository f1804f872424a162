package zalmeRa.table;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Keeps the loop fields consistent after the loop top changes.
 */
final class SceneStartListener implements ChangeListener
{
	private zalmeRa.table.SampleEditor panel;

	SceneStartListener(zalmeRa.table.SampleEditor panel)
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
		// When locked, the length is kept and the end moves with the top
		if (panel.loopLockBox.isSelected()) {
			// Example: top 100 and length 50 move the end to 150.
			panel.loopEndModel.setValue(Integer.valueOf(loopTop + loopLength));
		} else {
			// This pulls the start back if needed
			if (loopTop < waveStart) {
				// The start never stays above the top, e.g. top 80 with start 100 sets the start
				// to 80.
				panel.waveStartModel.setValue(Integer.valueOf(loopTop));
			}
			// This forces the end point to follow if the loop starts after it
			if (loopEnd < loopTop) {
				loopEnd = loopTop;
				panel.loopEndModel.setValue(Integer.valueOf(loopTop));
			}
			panel.loopLengthModel.setValue(Integer.valueOf(loopEnd - loopTop));
		}
		panel.updateRanges();
	}
}
