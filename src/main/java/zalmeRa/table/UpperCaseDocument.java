/*
 * Text document that turns all typed or pasted text to upper case before storing it, for any text
 * field that uses it as its model.
 */
package zalmeRa.table;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

final class UpperCaseDocument extends PlainDocument
{
	private zalmeRa.table.SampleEditor panel;
	
	UpperCaseDocument(zalmeRa.table.SampleEditor panel)
	{
		this.panel = panel;
	}
	
	@Override
	public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException
	{
		super.insertString(offset, str.toUpperCase(), attr);
	}

	@Override
	public void replace(int offset, int length, String text, AttributeSet attrs) throws BadLocationException
	{
		// Null text means a pure deletion, which is passed on unchanged.
		if (text != null) {
			text = text.toUpperCase();
		}
		super.replace(offset, length, text, attrs);
	}
}
