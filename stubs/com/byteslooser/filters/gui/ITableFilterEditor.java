/*
 * Stand-in for the TableFilter library's com.byteslooser.filters.gui.ITableFilterEditor (an old API that no
 * registry serves): the editor of one column's filter in a TableFilterHeader. Own code, written from its callers.
 */
package com.byteslooser.filters.gui;

import javax.swing.JComponent;

/** The filter editor of one table column */
public interface ITableFilterEditor {

	/** Returns the component shown in the header above the column */
	JComponent getComponent();

	/** Whether a cell value of the column passes the filter */
	boolean matches(Object value);

	/** Clears the filter, so that every row passes */
	void resetFilter();
}
