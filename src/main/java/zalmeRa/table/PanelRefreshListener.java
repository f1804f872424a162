/*
 * Recalculates the sample editor's ranges whenever an action fires, by calling updateRanges on the
 * shared panel.
 */
package zalmeRa.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelRefreshListener implements ActionListener
{
	private zalmeRa.table.SampleEditor panel;
	
	PanelRefreshListener(zalmeRa.table.SampleEditor panel)
	{
		this.panel = panel;
	}
	@Override
	public void actionPerformed(ActionEvent ev)
	{
		panel.updateRanges();
	}
}
