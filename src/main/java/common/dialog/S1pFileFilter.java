/*
 * Describes S1P files for ExFileChooser by passing extension "s1p", a label and FileType.S1P to
 * FileFilterBase.
 */
package common.dialog;

import common.FileFilterBase;
import common.FileType;

final class S1pFileFilter extends FileFilterBase {	
/* Class Variables */
	private ExFileChooser chooser;

/* Constructors */
	S1pFileFilter(ExFileChooser chooser) {
		super("s1p", "EX Pattern Files (S1P) ", FileType.S1P);
		this.chooser = chooser;
	}
}
