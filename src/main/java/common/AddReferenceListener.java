/*
 * Adds an empty Reference row to the end of the list and scrolls it into view, after committing
 * any cell being edited.
 */
package common;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddReferenceListener
		implements ActionListener {
	private ReferenceListPanel owner;

	AddReferenceListener(final ReferenceListPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent actionEvent) {
		if (this.owner.table.getSelectedRow() != -1) {
			this.owner.table.getCellEditor(this.owner.table.getSelectedRow(), this.owner.table.getSelectedColumn()).stopCellEditing();
		}
		this.owner.references.add(new Reference());
		// The new row's index is size - 1; e.g. three rows become four, and row 3 is announced to
		// the table and then scrolled to.
		this.owner.tableModel.fireTableRowsInserted(this.owner.references.size() - 1, this.owner.references.size() - 1);
		final Rectangle cellRect = this.owner.table.getCellRect(this.owner.references.size() - 1, 0, true);
		this.owner.table.scrollRectToVisible(cellRect);
	}
}
