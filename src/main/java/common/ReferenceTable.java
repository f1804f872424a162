/*
 * Swing table for the reference list that draws gray grid lines and, after each selection change,
 * has its panel enable or disable the Delete button.
 */
package common;

import java.awt.Color;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;

final class ReferenceTable
		extends JTable {
	private ReferenceListPanel owner;

	@Override
	public final void valueChanged(final ListSelectionEvent listSelectionEvent) {
		super.valueChanged(listSelectionEvent);
		this.owner.updateDeleteButton();
	}

	public ReferenceTable(final ReferenceListPanel owner, final ReferenceTableModel referenceTableModel) {
		super(referenceTableModel);
		this.owner = owner;
		this.setGridColor(Color.GRAY);
	}
}
