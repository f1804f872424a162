/*
 * Describes S1M files for ExFileChooser by passing extension "s1m", a label and FileType.S1M to
 * FileFilterBase.
 */
package common.dialog;

import common.FileFilterBase;
import common.FileType;

final class S1mFileFilter extends FileFilterBase {	
/* Class Variables */
	private ExFileChooser chooser;

/* Constructors */
	S1mFileFilter(ExFileChooser chooser) {
		super("s1m", "EX Wave Files (S1M) ", FileType.S1M);
		this.chooser = chooser;
	}
}
