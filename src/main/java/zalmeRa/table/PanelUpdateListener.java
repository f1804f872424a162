/*
 * Passes every change event from its source to the sample editor's updateGain, so the gain follows
 * the control.
 */
package zalmeRa.table;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class PanelUpdateListener implements ChangeListener
{
	private zalmeRa.table.SampleEditor panel;
	
	PanelUpdateListener(zalmeRa.table.SampleEditor panel)
	{
		this.panel = panel;
	}
	@Override
	public void stateChanged(ChangeEvent ev)
	{	
		panel.updateGain();
	}
}
