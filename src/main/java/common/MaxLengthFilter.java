/*
 * Document filter that refuses any insert or replace leaving the document longer than maxLength,
 * beeping and throwing BadLocationException instead of applying it.
 */
package common;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

final class MaxLengthFilter extends DocumentFilter {
	public MaxLengthFilter( LimitedTextField textField, int maxLength ) {
		super();
		this.textField = textField;
		this.maxLength = maxLength;
	}

	@Override
	public final void insertString( DocumentFilter.FilterBypass fb, int offs, String str, AttributeSet a ) throws BadLocationException {
		// Inserts go through replace with nothing removed, so one check covers both.
		replace( fb, offs, 0, str, a );
	}

	@Override
	public final void replace( DocumentFilter.FilterBypass fb, int offs, int length, String str, AttributeSet a ) throws BadLocationException {
		// E.g. 8 characters, replacing 2 with "abcd" gives 10, allowed for maxLength 10; "abcde"
		// gives 11 and is refused.
		int newLength = fb.getDocument().getLength() - length + str.length();
		if ( newLength > maxLength ) {
			Toolkit.getDefaultToolkit().beep();
			throw new BadLocationException( "New characters exceed max size of document", offs );
		}

		fb.replace( offs, length, str, a );
	}

	private LimitedTextField textField;
	private int maxLength;
}
