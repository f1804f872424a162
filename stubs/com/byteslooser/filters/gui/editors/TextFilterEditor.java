/*
 * Part of the stand-in for the TableFilter library (an old API that no registry serves): the basic, text-based
 * column filter editor that TableFilterHeader.setBasicFilterEditor puts above a column. Own code.
 */
package com.byteslooser.filters.gui.editors;

import com.byteslooser.filters.gui.ITableFilterTextBasedEditor;
import com.byteslooser.filters.parser.IFilterTextParser;
import com.byteslooser.filters.parser.re.REFilterTextParser;

import java.awt.Color;
import java.text.ParseException;
import java.util.function.Predicate;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** A filter editor whose typed text is read by a text parser */
public class TextFilterEditor implements ITableFilterTextBasedEditor, DocumentListener {

	/** the typed text */
	private final JTextField field = new JTextField();
	/** run when the filter changes */
	private final Runnable changed;
	/** colours: filtering, error */
	private final Color filterBackground, filterForeground, errorBackground, errorForeground;
	/** default colours of the field */
	private final Color background, foreground;
	/** reads the text */
	private IFilterTextParser parser = new REFilterTextParser();
	/** the current test */
	private Predicate<Object> test = value -> true;

	/** Creates the editor with the header's colours; changed runs whenever the filter changes */
	public TextFilterEditor(Runnable changed, Color filterBackground, Color filterForeground,
			Color errorBackground, Color errorForeground) {
		this.changed = changed;
		this.filterBackground = filterBackground;
		this.filterForeground = filterForeground;
		this.errorBackground = errorBackground;
		this.errorForeground = errorForeground;
		background = field.getBackground();
		foreground = field.getForeground();
		field.getDocument().addDocumentListener(this);
	}

	@Override
	public void setTextParser(IFilterTextParser parser) {
		this.parser = parser;
		parse();
	}

	/** Reads the text anew; a text that does not parse lets every row pass and shows the error colours */
	private void parse() {
		String text = field.getText();
		try {
			test = parser.parseText(text);
			field.setBackground(text.isEmpty() || filterBackground == null ? background : filterBackground);
			field.setForeground(text.isEmpty() || filterForeground == null ? foreground : filterForeground);
		} catch (ParseException e) {
			test = value -> true;
			field.setBackground(errorBackground == null ? background : errorBackground);
			field.setForeground(errorForeground == null ? foreground : errorForeground);
		}
		changed.run();
	}

	@Override
	public JComponent getComponent() {
		return field;
	}

	@Override
	public boolean matches(Object value) {
		return test.test(value);
	}

	@Override
	public void resetFilter() {
		field.setText("");
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		parse();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		parse();
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		parse();
	}
}
