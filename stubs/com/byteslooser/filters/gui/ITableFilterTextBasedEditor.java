/*
 * Stand-in for the TableFilter library's com.byteslooser.filters.gui.ITableFilterTextBasedEditor (an old API that no
 * registry serves): a column filter editor whose typed text is read by a text parser. Own code, written from its
 * callers in common/FilterPanelBase.
 */
package com.byteslooser.filters.gui;

import com.byteslooser.filters.parser.IFilterTextParser;

/** A filter editor that filters by typed text */
public interface ITableFilterTextBasedEditor extends ITableFilterEditor {

	/** Sets the parser that reads the typed text */
	void setTextParser(IFilterTextParser parser);
}
