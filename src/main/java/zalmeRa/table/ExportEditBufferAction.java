package zalmeRa.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Sends the selected voice of a document table to the EX edit buffer.
 */
final class ExportEditBufferAction extends AbstractAction
{
	private final ObjectTable table;

	ExportEditBufferAction(ObjectTable table)
	{
		this.table = table;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		// Opening the item is what sends it. getSelectedRow returns -1 when no row is selected.
		table.openItem(table.getItemAt(table.getSelectedRow()));
	}
}
