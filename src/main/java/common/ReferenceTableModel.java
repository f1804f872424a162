/*
 * Exposes the owning panel's references Vector as a table whose row count is the Vector size and
 * whose columns come from the panel's columnNames. Column 0 reads and writes each Reference's file
 * and any other column its reference; every cell is editable.
 */
package common;

import javax.swing.table.AbstractTableModel;

final class ReferenceTableModel
		extends AbstractTableModel {
	private ReferenceListPanel owner;

	ReferenceTableModel(final ReferenceListPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final Class getColumnClass(final int n) {
		// The column class is the runtime class of row 0's value in that column.
		return this.getValueAt(0, n).getClass();
	}

	@Override
	public final int getColumnCount() {
		return this.owner.columnNames.length;
	}

	@Override
	public final String getColumnName(final int n) {
		return this.owner.columnNames[n];
	}

	@Override
	public final int getRowCount() {
		return this.owner.references.size();
	}

	@Override
	public final Object getValueAt(final int n, final int n2) {
		if (n2 == 0) {
			return ((Reference)this.owner.references.get(n)).getFile();
		}
		return ((Reference)this.owner.references.get(n)).getReference();
	}

	@Override
	public final boolean isCellEditable(final int n, final int n2) {
		return true;
	}

	@Override
	public final void setValueAt(final Object o, final int n, final int n2) {
		if (n2 == 0) {
			((Reference)this.owner.references.get(n)).setFile((String)o);
		} else {
			((Reference)this.owner.references.get(n)).setReference((String)o);
		}
	}
}
