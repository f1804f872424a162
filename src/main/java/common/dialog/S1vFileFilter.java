/*
 * Describes S1V files for ExFileChooser by passing extension "s1v", a label and FileType.S1V to
 * FileFilterBase.
 */
package common.dialog;

import common.FileFilterBase;
import common.FileType;

final class S1vFileFilter extends FileFilterBase {	
/* Class Variables */
	private ExFileChooser chooser;

/* Constructors */
	S1vFileFilter(ExFileChooser chooser) {
		super("s1v", "EX Voice Files (S1V) ", FileType.S1V);
		this.chooser = chooser;
	}
}
