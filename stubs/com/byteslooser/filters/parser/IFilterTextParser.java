/*
 * Stand-in for the TableFilter library's com.byteslooser.filters.parser.IFilterTextParser (an old API that no
 * registry serves): turns the text typed in a filter editor into a test on cell values. Own code, written from
 * its callers in common/FilterPanelBase.
 */
package com.byteslooser.filters.parser;

import java.text.ParseException;
import java.util.function.Predicate;

/** Parses the text of a filter editor into a test on cell values */
public interface IFilterTextParser {

	/** Sets whether the text matches regardless of case */
	void setIgnoreCase(boolean ignoreCase);

	/** Returns the test for the given text; an empty text matches every value */
	Predicate<Object> parseText(String text) throws ParseException;
}
