package zalmeRa.table;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * The Class WaveLayerUpperCaseDocument is a Document that automatically converts characters to Uppercase. This is used to create
 * JTextFields that will only display uppercase characters.
 */
final class WaveLayerUpperCaseDocument extends PlainDocument {
	private WaveLayerEditor editor;

	/**
	 * Creates the document for the given editor.
	 */
	WaveLayerUpperCaseDocument(WaveLayerEditor edit) {
		super();
		editor = edit;
	}

	/**
	 * Inserts the string immediately.
	 * 
	 * @param offset
	 *            the offset
	 * @param str
	 *            the str
	 * @param a
	 *            the a
	 * 
	 * @throws BadLocationException
	 *             the bad location exception
	 */
	@Override
	public final void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
		// Upper-casing can change the length: "ß" becomes "SS", so 1 character typed stores 2.
		super.insertString(offset, str.toUpperCase(), a);
	}

	/**
	 * Replace the string immediately.
	 * 
	 * @param offset
	 *            the offset
	 * @param length
	 *            the length
	 * @param str
	 *            the str
	 * @param attrs
	 *            the attrs
	 * 
	 * @throws BadLocationException
	 *             the bad location exception
	 */
	@Override
	public final void replace(int offset, int length, String str, AttributeSet attrs) throws BadLocationException {
		// A null text means nothing is inserted, only the range is removed. It is passed on
		// unchanged.
		if (str != null) {
			str = str.toUpperCase();
		}

		super.replace(offset, length, str, attrs);
	}
}
