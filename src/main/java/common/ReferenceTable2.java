package common;

import java.awt.Color;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;

final class ReferenceTable2
		extends JTable {
	private ReferenceListPanel owner;

	@Override
	public final void valueChanged(final ListSelectionEvent listSelectionEvent) {
		super.valueChanged(listSelectionEvent);
		this.owner.updateDeleteButton();
	}

	public ReferenceTable2(final ReferenceListPanel owner, final ReferenceTableModel2 referenceTableModel2) {
		super(referenceTableModel2);
		this.owner = owner;
		this.setGridColor(Color.GRAY);
	}
}
