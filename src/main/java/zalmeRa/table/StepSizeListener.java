/*
 * Sets the step size of the wave start, loop top, loop length and loop end spinners from the
 * increment combo box.
 */
package zalmeRa.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StepSizeListener implements ActionListener
{
	private zalmeRa.table.SampleEditor panel;
	
	StepSizeListener(zalmeRa.table.SampleEditor panel)
	{
		this.panel = panel;
	}
	@Override
	public void actionPerformed(ActionEvent ev)
	{
		// Steps all four position spinners by the selected power of ten
		Integer increment = Integer.valueOf((int) Math.pow(10, panel.incrementCombo.getSelectedIndex()));
		panel.waveStartModel.setStepSize(increment);
		panel.loopTopModel.setStepSize(increment);
		panel.loopLengthModel.setStepSize(increment);
		panel.loopEndModel.setStepSize(increment);
	}
}
