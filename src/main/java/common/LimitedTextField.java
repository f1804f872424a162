/*
 * Text field that refuses edits beyond a fixed number of characters by installing a
 * MaxLengthFilter; maxLength also sets its width in columns. A default value is set before the
 * filter exists, so its length is not checked.
 */
package common;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

final public class LimitedTextField extends JTextField {
	public LimitedTextField( int maxLength ) {
		super( maxLength );
		this.maxLength = maxLength;
		( ( AbstractDocument )getDocument() ).setDocumentFilter( new MaxLengthFilter( this, this.maxLength ) );
	}

	public LimitedTextField( String defaultValue, int maxLength ) {
		super( defaultValue, maxLength );
		this.maxLength = maxLength;
		( ( AbstractDocument )getDocument() ).setDocumentFilter( new MaxLengthFilter( this, this.maxLength ) );
	}

	private int maxLength;
}
