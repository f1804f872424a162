/*
 * Describes S1R files for ExFileChooser by passing extension "s1r", a label and FileType.S1R to
 * FileFilterBase.
 */
package common.dialog;

import common.FileFilterBase;
import common.FileType;

final class S1rFileFilter extends FileFilterBase {	
/* Class Variables */
	private ExFileChooser chooser;

/* Constructors */
	S1rFileFilter(ExFileChooser chooser) {
		super("s1r", "EX Arpeggio Files (S1R) ", FileType.S1R);
		this.chooser = chooser;
	}
}
