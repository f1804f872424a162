package zalmeRa.table;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Keeps the loop end at top plus length, e.g. top 100 and length 50 give end 150.
 */
final class SceneEndListener implements ChangeListener
{
	private zalmeRa.table.SampleEditor panel;
	
	SceneEndListener(zalmeRa.table.SampleEditor panel)
	{
		this.panel = panel;
	}
	@Override
	public void stateChanged(ChangeEvent ev)
	{
		// Moves the loop end to the loop top plus the length
		int loopTop = panel.loopTopModel.getNumber().intValue();
		int loopLength = panel.loopLengthModel.getNumber().intValue();
		panel.loopEndModel.setValue(Integer.valueOf(loopTop + loopLength));
		panel.updateRanges();
	}
}
