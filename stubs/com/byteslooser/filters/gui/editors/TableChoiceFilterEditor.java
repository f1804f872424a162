/*
 * Stand-in for the TableFilter library's com.byteslooser.filters.gui.editors.TableChoiceFilterEditor (an old API
 * that no registry serves): a choice filter whose choices are, unless set, the distinct values of its column.
 * Own code, written from its callers in common/FilterPanelBase.
 */
package com.byteslooser.filters.gui.editors;

import java.util.TreeSet;

import javax.swing.table.TableModel;

/** A choice filter editor that offers the distinct values of its table column */
public class TableChoiceFilterEditor extends ChoiceFilterEditor {

	/** model column filtered */
	private final int column;

	/** Creates the editor of the given model column */
	public TableChoiceFilterEditor(int column, Runnable changed) {
		super(changed);
		this.column = column;
	}

	/** Offers the distinct values of the column, unless the choices were set */
	public void updateChoices(TableModel model) {
		if (customChoices || column >= model.getColumnCount())
			return;
		TreeSet<String> values = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
		for (int row = 0; row < model.getRowCount(); row++) {
			Object value = model.getValueAt(row, column);
			if (value != null)
				values.add(value.toString());
		}
		setItems(values.toArray());
	}
}
