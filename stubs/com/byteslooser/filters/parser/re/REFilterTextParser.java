/*
 * Stand-in for the TableFilter library's com.byteslooser.filters.parser.re.REFilterTextParser (an old API that no
 * registry serves): the filter text is a regular expression found in the cell's text. Own code, written from its
 * callers in common/FilterPanelBase.
 */
package com.byteslooser.filters.parser.re;

import com.byteslooser.filters.parser.IFilterTextParser;

import java.text.ParseException;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/** Filter text parser for regular expressions, found anywhere in the cell's text */
public class REFilterTextParser implements IFilterTextParser {

	/** match regardless of case? */
	private boolean ignoreCase;

	@Override
	public void setIgnoreCase(boolean ignoreCase) {
		this.ignoreCase = ignoreCase;
	}

	@Override
	public Predicate<Object> parseText(String text) throws ParseException {
		if (text.isEmpty())
			return value -> true;
		try {
			Pattern pattern = Pattern.compile(text, ignoreCase ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0);
			return value -> value != null && pattern.matcher(value.toString()).find();
		} catch (PatternSyntaxException e) {
			throw new ParseException(e.getDescription(), Math.max(0, e.getIndex()));
		}
	}
}
