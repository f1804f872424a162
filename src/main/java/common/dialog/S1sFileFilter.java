/*
 * Describes S1S files for ExFileChooser by passing extension "s1s", a label and FileType.S1S to
 * FileFilterBase.
 */
package common.dialog;

import common.FileFilterBase;
import common.FileType;

final class S1sFileFilter extends FileFilterBase {	
/* Class Variables */
	private ExFileChooser chooser;

/* Constructors */
	S1sFileFilter(ExFileChooser chooser) {
		super("s1s", "EX Song Files (S1S) ", FileType.S1S);
		this.chooser = chooser;
	}
}
