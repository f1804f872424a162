package zalmeRa.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * setPlayMode takes the combo index, so its cases follow the combo order.
 */
final class SceneSelectListener implements ActionListener
{
	private zalmeRa.table.SampleEditor panel;
	
	SceneSelectListener(zalmeRa.table.SampleEditor panel)
	{
		this.panel = panel;
	}
	// Applies the selected play mode
	@Override
	public void actionPerformed(ActionEvent ev)
	{
		panel.setPlayMode(panel.playModeCombo.getSelectedIndex());
	}
}
