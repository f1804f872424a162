package zalmeRa.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Bound to Escape in the router dialog. Clearing running lets the routing task close its ports.
 */
final class CloseAction extends AbstractAction
{
	private MidiRouterDialog owner;
	
	CloseAction(MidiRouterDialog owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent ev)
	{
		// Allows the escape key to close the dialog and end the task
		owner.running = false;
		owner.dialog.setVisible(false);
		owner.dialog.dispose();
	}
}
