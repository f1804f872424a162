/*
 * Removes the selected row from the references list and tells the table, after committing any cell
 * edit.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteReferenceListener
		implements ActionListener {
	private ReferenceListPanel owner;

	DeleteReferenceListener(final ReferenceListPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent actionEvent) {
		if (this.owner.table.getSelectedRow() != -1) {
			// Stopping the edit first lets the edited value be written before its row is removed.
			this.owner.table.getCellEditor(this.owner.table.getSelectedRow(), this.owner.table.getSelectedColumn()).stopCellEditing();
		}
		final int selectedRow = this.owner.table.getSelectedRow();
		this.owner.references.remove(selectedRow);
		this.owner.tableModel.fireTableRowsDeleted(selectedRow, selectedRow);
	}
}
