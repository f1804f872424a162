/*
 * Switches the table to the view picked in the popup's view chooser. The SynthTableType that
 * createPopupMenu stored under ViewNumber is read from the clicked item and set on the model, and
 * the editor's filter editors are then refreshed.
 */
package zalmeRa.table;

import common.synth.SynthTableType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

final class ViewTypeListener implements ActionListener
{
	private SynthTableView table;

	ViewTypeListener(SynthTableView popupInvoker)
	{
		this.table = popupInvoker;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent)
	{
		JMenuItem updateMenuItem;
		SynthTableType viewType;

		// Update primary view
		updateMenuItem = (JMenuItem) actionEvent.getSource();
		viewType = (SynthTableType) updateMenuItem.getClientProperty("ViewNumber");
		((ItemTableModel) table.model).setTableType(viewType);
		table.editor.refreshFilterEditors();
	}
}
