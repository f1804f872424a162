/*
 * Describes S1Y files for ExFileChooser by passing extension "s1y", a label and FileType.S1Y to
 * FileFilterBase.
 */
package common.dialog;

import common.FileFilterBase;
import common.FileType;

final class S1yFileFilter extends FileFilterBase {	
/* Class Variables */
	private ExFileChooser chooser;

/* Constructors */
	S1yFileFilter(ExFileChooser chooser) {
		super("s1y", "EX Synth Files (S1Y) ", FileType.S1Y);
		this.chooser = chooser;
	}
}
